package app.diagram.resources.ui.handlers;

import app.diagram.format.PageFormat;
import app.diagram.model.Page;
import app.diagram.page.DiagramPage;
import app.editor.dialogs.NdeSaveAsDialog;
import app.editor.dialogs.WorkspaceFileInput;
import app.model.Note;
import app.serial.SerializerRegistry;
import editor.diagram.Diagram;
import editor.diagram.DiagramNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Creates a new diagram in the library folder selected (the first project when none is) and opens it in the
 * diagram editor. The diagram is laid out as {@link #getSavedTemplate()} says: a fretboard for each cell of the
 * template's page, placed and sized in proportion on a page of the chosen format.
 */
public class NewDiagramHandler extends AbstractHandler {

	public static final String EDITOR_ID = "diagram.app.editor"; //$NON-NLS-1$

	private static final String DEFAULT_PROJECT = "Diagrams"; //$NON-NLS-1$

	private static final String DEFAULT_NAME = "Diagram"; //$NON-NLS-1$

	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			execute(HandlerUtil.getActiveWorkbenchWindowChecked(event), event,
				getContainerPath(HandlerUtil.getCurrentSelection(event)));
		} catch (CoreException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Creates the diagram in the folder at <code>path</code> and opens it.
	 */
	public void execute(IWorkbenchWindow window, ExecutionEvent event, IPath path) throws ExecutionException {
		try {
			createAndOpen(window, path, DEFAULT_NAME, getSavedTemplate(), getPageFormat());
		} catch (CoreException e) {
			throw new ExecutionException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the template diagram the new diagram is laid out by; null for an empty page.
	 */
	protected Diagram getSavedTemplate() {
		return null;
	}

	/**
	 * Returns the format of the new diagram's page.
	 */
	protected PageFormat getPageFormat() {
		return Page.getDefaultFormat();
	}

	/**
	 * Returns the workspace path of the folder of the first selected resource (the folder itself for a folder or
	 * project), or of the first project; a project is created when there is none.
	 */
	public static IPath getContainerPath(ISelection selection) throws CoreException {
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			Object first = ((IStructuredSelection) selection).getFirstElement();
			IResource resource = first instanceof IAdaptable
				? ((IAdaptable) first).getAdapter(IResource.class) : null;
			if (resource != null) {
				return (resource instanceof IContainer ? resource : resource.getParent()).getFullPath();
			}
		}
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] projects = root.getProjects();
		IProject project = projects.length > 0 ? projects[0] : root.getProject(DEFAULT_PROJECT);
		if (!project.exists()) {
			project.create(null);
		}
		if (!project.isOpen()) {
			project.open(null);
		}
		return project.getFullPath();
	}

	/**
	 * Creates the diagram file (named after <code>name</code>, numbered when taken, with the diagram extension) in the folder at
	 * <code>path</code> and opens it in the diagram editor.
	 */
	public static IFile createAndOpen(IWorkbenchWindow window, IPath path, String name, Diagram template,
		PageFormat format) throws CoreException, IOException
	{
		DiagramPage document = createDocument(template, format);
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IContainer container = path.segmentCount() == 1 ? (IContainer) root.getProject(path.segment(0))
			: root.getFolder(path);
		// named as Save As names a diagram: name, ".", the diagram extension
		IFile file = container.getFile(new Path(name).addFileExtension(NdeSaveAsDialog.SupportedExtension));
		for (int i = 2; file.exists(); i++) {
			file = container.getFile(new Path(name + " " + i).addFileExtension(NdeSaveAsDialog.SupportedExtension)); //$NON-NLS-1$
		}
		StringWriter text = new StringWriter();
		SerializerRegistry.getSerializer().write(document, text);
		file.create(new ByteArrayInputStream(text.toString().getBytes("UTF-8")), true, null); //$NON-NLS-1$
		window.getActivePage().openEditor(new WorkspaceFileInput(file), EDITOR_ID);
		return file;
	}

	/**
	 * Builds the page of the new diagram: of the format's size, with a fretboard for each cell of the template's
	 * first page, scaled from the template's page to this one.
	 */
	static DiagramPage createDocument(Diagram template, PageFormat format) {
		DiagramPage page = new DiagramPage(format.setup);
		if (template == null) {
			return page;
		}
		editor.diagram.DiagramPage cells = (editor.diagram.DiagramPage) template.getPages().get(0);
		Dimension from = cells.getSize();
		Dimension to = page.getSize();
		double scaleX = (double) to.width / from.width;
		double scaleY = (double) to.height / from.height;
		for (Iterator it = cells.getNodes().iterator(); it.hasNext();) {
			DiagramNode cell = (DiagramNode) it.next();
			Note fretboard = new Note();
			fretboard.setLocation(new Point((int) (cell.getLocation().x * scaleX), (int) (cell.getLocation().y * scaleY)));
			fretboard.setSize(new Dimension((int) (cell.getSize().width * scaleX), (int) (cell.getSize().height * scaleY)));
			page.addChild(fretboard);
		}
		return page;
	}

}
