/*
 * Refreshes the tree viewer of the NdeSaveAsDialog held by the given listener.
 */
package app.editor.dialogs;

class ViewerRefreshTask implements Runnable
{
	final WorkspaceChangeListener listener;

	ViewerRefreshTask(WorkspaceChangeListener p_listener)
	{
		listener = p_listener;
	}

	public void run()
	{
		NdeSaveAsDialog.getTreeViewer(WorkspaceChangeListener.getViewer(listener)).refresh();
	}
}
