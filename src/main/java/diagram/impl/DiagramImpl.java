/*
 * Represents one workspace file as an entry in the diagram library. Construction connects the file
 * to the text file buffer manager. The model is loaded from the file on first request and cached
 * until unloadModel clears it, and the read-only state is taken from that model. As a leaf, the
 * entry reports no children, and contains matches only the DIAGRAM kind. Moves and deletes
 * involving a DiagramLibrary descendant are refused with a dialog, and all other cases are handled
 * by the superclass.
 */
package diagram.impl;

import app.diagram.library.Diagram;
import app.diagram.library.DiagramKind;
import app.diagram.library.DiagramLibrary;
import app.diagram.library.DiagramLibraryMessages;
import app.diagram.library.LibraryItem;
import app.chords.model.DiagramModel;
import app.diagram.model.ModelLoader;
import app.diagram.ui.actions.DiagramWindowSupport;
import app.diagram.ui.editor.DiagramEditorInput;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DiagramImpl extends AbstractDiagram implements
	Diagram {
	private final IFile file;
	private DiagramModel model;
	/**
	 * Both constants are decoded once at class initialisation: strings[0] marks where the name is
	 * cut, and strings[1] starts the toString text.
	 */
	private static final String[] strings = { decode(""), decode("") };

	// Applies a repeating five-value XOR key to each character of the constant.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 65;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 52;
				break;
			default:
				key = 62;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the pooled instance, so equal decoded constants share one String
		// object.
		return new String(chars).intern();
	}

	/**
	 * A failed buffer connection is only printed, so the object is still built, and model loading
	 * later reads the file through ModelLoader separately.
	 */
	DiagramImpl(IFile file, ItemRegistry registry) {
		super(registry);
		this.file = file;
		try {
			connectBuffer(this.file);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return stripExtension(this.file);
	}

	/**
	 * Keeps the text before the last occurrence of strings[0] in the resource name.
	 */
	private static String stripExtension(IResource resource) {
		return resource.getName().substring(0,
			resource.getName().lastIndexOf(strings[0]));
	}

	/**
	 * Synchronized so that concurrent first calls load the model once; if loading throws, the
	 * field stays null and the next call tries again.
	 */
	public synchronized DiagramModel getModel() throws CoreException,
		IOException {
		if (this.model == null) {
			this.model = loadModel();
		}

		return this.model;
	}

	/**
	 * Clears the cache so the next getModel call reloads the model from the file.
	 */
	public void unloadModel() {
		this.model = null;
	}

	public void openIn(IWorkbenchWindow window) {
		DiagramWindowSupport.openIn(this.file, window);
	}

	private DiagramModel loadModel() throws CoreException, IOException {
		return ModelLoader.load(this.file);
	}

	@Override
	public String toString() {
		return new StringBuilder(strings[1]).append(getName()).append("")

			.toString();
	}

	public IResource getResource() {
		return this.file;
	}

	public List getChildren() {
		return Collections.emptyList();
	}

	public int getStatus() {
		return 0;
	}

	public List findAll(DiagramKind kind) {
		return Collections.emptyList();
	}

	public int getIndexOf(DiagramKind kind) {
		return 0;
	}

	public boolean contains(DiagramKind kind) {
		return kind == DiagramKind.DIAGRAM;
	}

	private static void connectBuffer(IFile file) throws CoreException {
		FileBuffers.getTextFileBufferManager().connect(
			file.getFullPath(), LocationKind.IFILE,
			new NullProgressMonitor());
	}

	@Override
	public void saveDirtyEditors(IProgressMonitor monitor) {
		// Saves, across every page of every window, each dirty editor whose DiagramEditorInput
		// refers to this file; editors for other inputs or resources are not touched.
		for (IWorkbenchWindow window : PlatformUI.getWorkbench()
			.getWorkbenchWindows())
			for (IWorkbenchPage page : window.getPages())
				for (IEditorPart editor : page.getDirtyEditors()) {
					IEditorInput input = editor.getEditorInput();
					if (input instanceof DiagramEditorInput
						&& ((DiagramEditorInput) input).getResource()
							.equals(getResource()))
						editor.doSave(monitor);
				}
	}

	/**
	 * Asks the platform adapter manager, so the adapters returned are the ones registered for this
	 * type.
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * If the model fails to load, either exception path returns true, so an unreadable file is
	 * reported as read-only.
	 */
	public boolean isReadOnly() {
		try {
			return getModel().isReadOnly();
		} catch (CoreException e) {
			return true;
		} catch (IOException e) {
		}
		return true;
	}

	@Override
	public void moveItem(IProgressMonitor monitor, String name,
		LibraryItem descendant) throws CoreException {
		// A library cannot be placed under a single diagram, so the user only sees a message and
		// nothing is moved.
		if (descendant instanceof DiagramLibrary) {
			MessageDialog
				.openInformation(
					PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
					DiagramLibraryMessages.DiagramImpl_errorTitleMove,
					DiagramLibraryMessages.DiagramImpl_errorMessage);
		} else {
			super.moveItem(monitor, name, descendant);
		}
	}

	@Override
	public void deleteTree(IProgressMonitor monitor, LibraryItem descendant)
		throws CoreException {
		// The same rule applies to deleting: with a library descendant, only the message is shown.
		if (descendant instanceof DiagramLibrary) {
			MessageDialog
				.openInformation(
					PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
					DiagramLibraryMessages.DiagramImpl_errorTitleCopy,
					DiagramLibraryMessages.DiagramImpl_errorMessage);
		} else {
			super.deleteTree(monitor, descendant);
		}
	}

}
