/*
 * Converts any settings element into a new, empty Diagram and never reads the settings.
 */
package template.diagram;

import editor.model.ModelElement;
import template.element.TemplateConverter;
import editor.diagram.Diagram;

public class EmptyLayout implements TemplateConverter {

	EmptyLayout() {
	}

	/* (non-Javadoc)
	 * @see template.element.TemplateConverter#convert(a.c.c.ModelElement)
	 */
	public Diagram convert(ModelElement settings) {
		// Each call returns a separate instance.
		return new Diagram();
	}

}
