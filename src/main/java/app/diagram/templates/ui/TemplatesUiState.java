package app.diagram.templates.ui;

/**
 * A counter the template dialogs share.
 */
public class TemplatesUiState {

	public static int modCount = 0;

	private TemplatesUiState() {
	}

}
