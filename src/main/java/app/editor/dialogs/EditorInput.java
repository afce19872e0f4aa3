package app.editor.dialogs;

import app.core.model.PageMarker;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;

/**
 * The input of the diagram editor: a diagram document kept in a file.
 */
public interface EditorInput extends IEditorInput {

	PageMarker getDocument() throws IOException, CoreException;

	IFile getFile();

	IPath getPath();

	void saveContents(IProgressMonitor monitor, String contents) throws IOException, CoreException;
}
