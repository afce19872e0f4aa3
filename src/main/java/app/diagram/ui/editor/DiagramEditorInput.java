package app.diagram.ui.editor;

import app.editor.dialogs.WorkspaceFileInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

/**
 * The editor input of a library diagram file.
 */
public class DiagramEditorInput extends WorkspaceFileInput {

	public DiagramEditorInput(IFile file) {
		super(file);
	}

	public IResource getResource() {
		return getFile();
	}
}
