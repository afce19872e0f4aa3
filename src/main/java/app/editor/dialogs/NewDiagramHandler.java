package app.editor.dialogs;

import app.diagram.page.DiagramPage;
import app.diagram.ui.actions.DiagramWindowSupport;
import app.editor.EditorMessages;
import app.serial.SerializerRegistry;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * File > New diagram: asks where to save, writes a new empty page there and
 * opens it in the diagram editor.
 */
public class NewDiagramHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		NdeSaveAsDialog dialog = new NdeSaveAsDialog(window.getShell());
		dialog.open();
		IPath path = dialog.getResultPath();
		if (path == null) {
			return null;
		}
		try {
			StringWriter writer = new StringWriter();
			SerializerRegistry.getSerializer().write(new DiagramPage(), writer);
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
			ByteArrayInputStream contents = new ByteArrayInputStream(writer.toString().getBytes(StandardCharsets.UTF_8));
			if (file.exists()) {
				file.setContents(contents, true, false, null);
			} else {
				file.create(contents, true, null);
			}
			DiagramWindowSupport.openIn(file, window);
		} catch (CoreException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		} catch (RuntimeException | LinkageError e) {
			StatusManager.getManager().handle(new Status(IStatus.ERROR, ContentsEditor.ID,
					EditorMessages.FretboardDiagramEditor_dialogErrorMessage, e), StatusManager.SHOW | StatusManager.LOG);
		}
		return null;
	}
}
