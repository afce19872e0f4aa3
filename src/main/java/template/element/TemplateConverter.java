package template.element;

import editor.diagram.Diagram;
import editor.model.ModelElement;

public interface TemplateConverter {

	/**
	 * Returns a diagram for the given source element.
	 */
	Diagram convert(ModelElement source);

} // interface
