/*
 * Runnable that closes one editor on a workbench page without saving it, taking the editor from
 * its reference without restoring it first.
 */
package diagram.impl;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

class EditorCloser implements Runnable {
final AbstractDiagram owner;
	private final IWorkbenchPage page;
	private final IEditorReference editorReference;
	

	EditorCloser(AbstractDiagram owner,
			IWorkbenchPage page, IEditorReference editorReference) {
		this.owner = owner;
this.
		page = page;
		this.editorReference = editorReference;
	}

	public void run() {
		page.closeEditor(editorReference.getEditor(false), false);
	}
}
