/*
 * Listens for workspace resource changes and, for each event, queues a tree refresh of the
 * NdeSaveAsDialog on the workbench display.
 */
package app.editor.dialogs;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.ui.PlatformUI;

class WorkspaceChangeListener implements IResourceChangeListener
{
	final NdeSaveAsDialog viewer;

	WorkspaceChangeListener(NdeSaveAsDialog p_viewer)
	{
		viewer = p_viewer;
	}

	public void resourceChanged(IResourceChangeEvent p_event)
	{
		// asyncExec is needed because resource events can arrive off the UI thread; the event is
		// not examined, so any change triggers a full refresh.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new ViewerRefreshTask(this));
	}

	static NdeSaveAsDialog getViewer(WorkspaceChangeListener p_listener)
	{
		return p_listener.viewer;
	}
}
