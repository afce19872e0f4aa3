/*
 * Declares no members and only extends EditorSettings under its own name.
 */
package editor.actions;

@SuppressWarnings("javadoc")
public class PrintFlags extends EditorSettings {
}
