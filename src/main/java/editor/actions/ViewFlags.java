/*
 * An empty subclass; everything it offers comes from EditorSettings.
 */
package editor.actions;

@SuppressWarnings("javadoc")
public class ViewFlags extends EditorSettings {
}
