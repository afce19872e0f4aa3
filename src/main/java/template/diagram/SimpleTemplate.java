/*
 * Concrete TemplateBase that only passes its code and title to the base constructor.
 */
package template.diagram;

class SimpleTemplate extends TemplateBase {

	public SimpleTemplate(int code, String title) {
		super(code, title);
	}
}
