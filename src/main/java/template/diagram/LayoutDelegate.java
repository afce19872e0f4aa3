/*
 * Adapts a GridTemplateBuilder to the TemplateConverter interface by passing each convert call on
 * to the builder's build method.
 */
package template.diagram;

import editor.model.ModelElement;
import template.element.GridTemplateBuilder;
import template.element.TemplateConverter;
import editor.diagram.Diagram;

public class LayoutDelegate implements TemplateConverter {

	/**
	 * The underlying layout implementation.
	 */
	private final GridTemplateBuilder layout;
	
	LayoutDelegate(GridTemplateBuilder layout) {
		this.layout = layout;
	}

	/* (non-Javadoc)
	 * @see template.element.TemplateConverter#convert(a.c.c.ModelElement)
	 */
	public Diagram convert(ModelElement settings) {
		// The settings element is passed unchanged, and the builder's result is returned as is.
		return this.layout.build(settings);
	}

}
