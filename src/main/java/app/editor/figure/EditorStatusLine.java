/*
 * Shows labels as the error message of an editor site's status line.
 */
package app.editor.figure;

import org.eclipse.ui.IEditorSite;

public class EditorStatusLine implements LabelCallback {
    private IEditorSite editorSite;

    public EditorStatusLine(IEditorSite editorSite) {
        this.editorSite = editorSite;
    }

    public void setLabel(String label) {
        if (editorSite != null) {
            // With a null site, this call and reset both do nothing.
            editorSite.getActionBars().getStatusLineManager().setErrorMessage(label);
        }
    }

    @Override
    public void reset() {
        if (editorSite != null) {
            // Passing null clears the error message that setLabel showed.
            editorSite.getActionBars().getStatusLineManager().setErrorMessage(null);
        }
    }
}
