/*
 * Declares no members and adds nothing to the EditorSettings it extends.
 */
package editor.actions;

@SuppressWarnings("javadoc")
public class SnapFlags extends EditorSettings {
}
