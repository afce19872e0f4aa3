/*
 * Opens a workspace diagram file in the contents editor of a window's active page. Any failure
 * becomes a status that is both shown to the user and logged.
 */
package app.diagram.ui.actions;

import app.diagram.ui.editor.DiagramEditorInput;
import app.editor.dialogs.ContentsEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Opens diagram files in the diagram editor of a window.
 */
public class DiagramWindowSupport {

	private DiagramWindowSupport() {
	}

	public static void openIn(IFile file, IWorkbenchWindow window) {
		try {
			window.getActivePage().openEditor(new DiagramEditorInput(file), ContentsEditor.ID);
		} catch (PartInitException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		} catch (RuntimeException | LinkageError e) {
			// Runtime and linkage errors get an error status that carries the file's workspace
			// path, so the message names the failing file.
			StatusManager.getManager().handle(new Status(IStatus.ERROR, ContentsEditor.ID,
					file.getFullPath().toString(), e), StatusManager.SHOW | StatusManager.LOG);
		}
	}
}
