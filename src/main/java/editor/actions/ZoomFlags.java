/*
 * Declares no members of its own and only extends EditorSettings.
 */
package editor.actions;

@SuppressWarnings("javadoc")
public class ZoomFlags extends EditorSettings {
}
