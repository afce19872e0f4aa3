package app.editor.view.ui;

/**
 * A state level shared by the property sections; read by the text element font section.
 */
public class SectionState {

	public static int level;
}
