package editor.actions;

/**
 * Switches shared by the editor's actions and dialogs. They stay at their
 * defaults.
 */
public class EditorSettings {

	public static int gridTest = 0;

	public static int flag = 0;
}
