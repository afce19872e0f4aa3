package app.diagram.editor.printing;

import app.diagram.DiagramFile;
import app.dot.editor.ui.DiagramPartFactory;
import app.model.DocumentLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Gives the graphical viewer showing a diagram file: the viewer of the diagram editor ("diagram.app.editor") open
 * on the file, found through the editor's {@link GraphicalViewer} adapter, or else a viewer of its own, off screen,
 * showing the diagram read from the file as the editor shows it.
 */
public class DiagramViewerLoader {

    public static final String EDITOR_ID = "diagram.app.editor"; //$NON-NLS-1$

    private GraphicalViewer viewer;

    /** The off-screen viewers' shells, kept until {@link #dispose()}: their figures are drawn after later loads. */
    private final List<Shell> shells = new ArrayList<Shell>();

    public DiagramViewerLoader() {
    }

    public void load(IFile file) throws IOException, CoreException {
        viewer = null;
        for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IWorkbenchPage page : window.getPages()) {
                for (IEditorReference reference : page.getEditorReferences()) {
                    if (EDITOR_ID.equals(reference.getId()) && isOn(reference.getEditorInput(), file)) {
                        IEditorPart editor = reference.getEditor(true);
                        viewer = editor == null ? null : editor.getAdapter(GraphicalViewer.class);
                        if (viewer != null) {
                            return;
                        }
                    }
                }
            }
        }
        // no diagram editor is open on the file
        Object document = DocumentLoader.load(file);
        Shell shell = new Shell();
        shells.add(shell);
        viewer = new ScrollingGraphicalViewer();
        viewer.createControl(shell);
        viewer.setEditDomain(new DefaultEditDomain(null));
        viewer.setRootEditPart(new ScalableFreeformRootEditPart());
        viewer.setEditPartFactory(new DiagramPartFactory());
        viewer.setContents(document);
        ((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performValidation();
    }

    private static boolean isOn(IEditorInput input, IFile file) {
        Object resource = input.getAdapter(IResource.class);
        if (resource == null) {
            resource = input.getAdapter(IFile.class);
        }
        if (resource == null && input instanceof DiagramFile) {
            resource = ((DiagramFile) input).getFile();
        }
        return file.equals(resource);
    }

    public GraphicalViewer getViewer() {
        return viewer;
    }

    /** Lets go of the viewer; an editor it belongs to stays open, the off-screen viewers are disposed. */
    public void dispose() {
        viewer = null;
        for (Shell shell : shells) {
            shell.dispose();
        }
        shells.clear();
    }
}
