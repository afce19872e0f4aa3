package app.diagram.editor.input;

import app.diagram.context.LibraryContext;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * The editor input of a diagram opened from a library view, on the diagram
 * file's workspace path.
 */
public class DiagramEditorInput extends app.diagram.ui.editor.DiagramEditorInput {

	private final LibraryContext context;

	public DiagramEditorInput(LibraryContext context, IPath path) {
		super(ResourcesPlugin.getWorkspace().getRoot().getFile(path));
		this.context = context;
	}

	public LibraryContext getContext() {
		return context;
	}
}
