package app.diagram.templates;

/**
 * Gives the template store.
 */
public class TemplateManager {

	private static final TemplateManager instance = new TemplateManager();

	private TemplateManager() {
	}

	public static TemplateManager getDefault() {
		return instance;
	}

	/**
	 * Returns the store the templates are added to; call {@link TemplateRegistry#initialize()} before listing them.
	 */
	public TemplateRegistry getTemplateStore() {
		return TemplateRegistry.getInstance();
	}

}
