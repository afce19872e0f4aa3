/*
 * Runs on the display thread for LoadJob. It clears the pane's reload-pending flag and records the
 * nodes behind the current selection. It then rebuilds the gallery for the current folder or, if
 * that folder has no content, moves to the nearest ancestor that has some. The outcome goes into
 * the job's shared status array, and the recorded selection is applied later by a separate
 * ItemSelectionTask.
 */
package app.gallery.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.ui.PlatformUI;

import app.library.DiagramNode;
import app.library.ItemKind;
import app.diagram.library.LibraryFolder;
import app.library.NodeWrapper;
import diagram.impl.LibraryPlugin;

class SelectionSyncTask implements Runnable {
	
	final LoadJob job;

	private final IStatus[] statusHolder;

	SelectionSyncTask(LoadJob loadJob, IStatus[] statusHolder) {
		this.job = loadJob;
		this.statusHolder = statusHolder;

	}

	@Override
	public void run() {
		// A disposed gallery yields an OK severity while the workbench is closing, and an error
		// otherwise.
		if (GalleryPane.getGallery(job.pane).isDisposed()) {
			statusHolder[0] = new Status(PlatformUI.getWorkbench().isClosing() ? IStatus.OK : IStatus.ERROR,
					LibraryPlugin.getPluginId(), IStatus.ERROR, keys[2], null);
			return;
		}
		GalleryPane.getReloadPending(job.pane).getAndSet(false);

		// Refresh the selection, if possible
		final List<DiagramNode> pendingSelections = new ArrayList<DiagramNode>();
		for (GalleryItem item : GalleryPane.getGallery(job.pane).getSelection()) {
			// The nodes are read from the item data before the item count is reset and clearAll
			// runs below.
			pendingSelections.add((DiagramNode) item.getData(keys[1]));
		}

		// A non-root folder gets one item more than its group count. For example, a non-root
		// folder with 3 groups yields 4 items, while the root with 3 groups yields 3.
		if (GalleryPane.getCurrentFolder(job.pane).hasContent()) {
			// Show the groups of the current folder
			GalleryPane.getGallery(job.pane).setItemCount(GalleryPane.getCurrentFolder(job.pane).getCount(ItemKind.GROUP)
					+ (GalleryPane.getCurrentFolder(job.pane).isRoot() ? 0 : 1));
			GalleryPane.getGallery(job.pane).clearAll();

			statusHolder[0] = Status.OK_STATUS;

			// Otherwise go up to the nearest folder with content
		} else {
			LibraryFolder navDir = GalleryPane.getCurrentFolder(job.pane).getParent();
			// Walks up the parents until one has content. If navDir is null after the loop, no
			// ancestor has any content.
			for (; navDir != null; navDir = navDir.getParent()) {
				if (navDir.hasContent()) {
					break;
				}
			}
			if (navDir == null) {

				GalleryPane.getGallery(job.pane).setItemCount(0);
				GalleryPane.getGallery(job.pane).clearAll();

				// No content! Remove all items and signal that the content is
				// empty
				statusHolder[0] = new Status(IStatus.ERROR, LibraryPlugin.getPluginId(), IStatus.ERROR, keys[0],
						null);

			} else {
				job.pane.navigateTo(NodeWrapper.wrap(navDir));

				statusHolder[0] = Status.OK_STATUS;
			}

		}
		if (!pendingSelections.isEmpty()) {

			// Posted with asyncExec, so the selection is applied only after this task, and the
			// job's syncExec around it, have returned.
			GalleryPane.getGallery(job.pane).getDisplay().asyncExec(new ItemSelectionTask(this, pendingSelections));
		}
	}

	/**
	 * Reverses the XOR encoding of the string constants of this class.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Uses the same index-modulo-5 XOR as the decode in PaneChangeHandler, but with its own
		// masks.
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 11;
				break;
			case 1:
				mask = 8;
				break;
			case 2:
				mask = 15;
				break;
			case 3:
				mask = 37;
				break;
			default:
				mask = 13;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	private static final String[] keys = { decode(""), //$NON-NLS-1$
			decode(""), //$NON-NLS-1$
			decode("") //$NON-NLS-1$
	};
}
