package app.diagram.editor.printing;

import app.diagram.DiagramFile;
import app.plugin.PluginActivator;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Gives the graphical viewer showing a diagram file: the viewer of the diagram editor ("diagram.app.editor") open
 * on the file, found through the editor's {@link GraphicalViewer} adapter.
 */
public class DiagramViewerLoader {

    public static final String EDITOR_ID = "diagram.app.editor"; //$NON-NLS-1$

    private GraphicalViewer viewer;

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
        throw new CoreException(new Status(IStatus.ERROR, PluginActivator.getPluginId(), file.getFullPath().toString()));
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

    /** Lets go of the viewer; the editor it belongs to stays open. */
    public void dispose() {
        viewer = null;
    }
}
