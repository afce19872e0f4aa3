/*
 * Workspace runnable that moves or renames an item's resource to a target path. It labels the task
 * as a move when name is null and as a rename otherwise, lets the owner execute, closes the
 * owner's editors, and only then moves the resource using the monitor's single unit of work.
 */
package diagram.impl;

import app.diagram.library.DiagramLibraryMessages;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

class MoveItemRunnable implements IWorkspaceRunnable {
private final String name;
final AbstractDiagram owner;
	private final IPath path;

	MoveItemRunnable(AbstractDiagram owner, String name,
			IPath path) {
		this.owner = owner;
		this.name = name;
		this.path = path;
	}

	public void run(IProgressMonitor monitor) throws CoreException {
		monitor.beginTask("", 1);
		monitor.setTaskName(java.text.MessageFormat.format(name == null ?
				DiagramLibraryMessages.AbstractLibraryItem_taskNameMove :
					DiagramLibraryMessages.AbstractLibraryItem_taskNameRename,
					owner.getName()));

		owner.execute(monitor);
		AbstractDiagram.closeEditors(owner);

		owner.getResource().move(path, 34,
				new SubProgressMonitor(monitor, 1));
		monitor.done();
	}
}
