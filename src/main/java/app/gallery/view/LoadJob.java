/*
 * Reloads the gallery pane as a job shown to the user. It runs a SelectionSyncTask synchronously
 * on the display thread and returns the status that task writes into a shared one-element array.
 */
package app.gallery.view;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IViewPart;

public class LoadJob extends Job {
	
	final GalleryPane pane;
	
	public LoadJob(GalleryPane pane, String name,IViewPart view) {
		super(name);
		this.pane = pane;
		// The rule keeps two load jobs for the same view from running at the same time.
		this.setRule(new ViewSchedulingRule(view));
		setSystem(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		final IStatus[] statusHolder = new IStatus[] { Status.OK_STATUS };
		
		if(GalleryPane.getGallery(pane) == null || GalleryPane.getGallery(pane).isDisposed()) {
			return statusHolder[0];
		}

		
		
		GalleryPane.getGallery(pane).getDisplay().syncExec(new SelectionSyncTask(this,statusHolder));
		return statusHolder[0];
	}
	
	
}
