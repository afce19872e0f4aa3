package tuning.handlers;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Shows progress while the delete handler looks for the diagrams that use
 * the tunings.
 */
class UsageCollectionRunnable implements IRunnableWithProgress {

	final DeleteTuningHandler owner;

	UsageCollectionRunnable(DeleteTuningHandler owner) {
		this.owner = owner;
	}

	public void run(IProgressMonitor monitor) {
		monitor.beginTask("", IProgressMonitor.UNKNOWN);
		monitor.done();
	}
}
