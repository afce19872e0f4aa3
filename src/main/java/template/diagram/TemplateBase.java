package template.diagram;

class TemplateBase {

	/**
	 * The title of this template.
	 */
	public final String title;

	/**
	 * The internal code of this template.
	 */
	public final int code;

	protected TemplateBase(int code, String title) {
		assert title != null && title.length() > 0;
		this.title = title;
		this.code = code;
	}

}
