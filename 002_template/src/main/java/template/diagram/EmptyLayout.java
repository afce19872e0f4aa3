package template.diagram;

import a.c.c.ModelElement;
import template.element.TemplateConverter;
import a.c.q.Diagram;

public class EmptyLayout implements TemplateConverter {

	EmptyLayout() {
	}

	/* (non-Javadoc)
	 * @see template.element.TemplateConverter#convert(a.c.c.ModelElement)
	 */
	public Diagram convert(ModelElement settings) {
		return new Diagram();
	}

}
