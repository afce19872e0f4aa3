/*
 * Copies the current selection of library nodes to the shared clipboard registry as a COPY
 * operation. run first clears the cut flag on any library nodes already held by the clipboard,
 * then clears it on every selected node. It gathers both groups into one set and reports that set
 * to LibraryUpdater before replacing the clipboard contents. updateSelection keeps the action
 * enabled only for a non-empty selection.
 */
package diagram.library.action;

import app.diagram.library.ui.DiagramLibraryUiMessages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.diagram.common.clipboard.ClipboardRegistry;
import app.diagram.common.clipboard.ClipboardSource;
import app.library.DiagramNode;
import app.diagram.library.LibraryUpdater;
import app.gallery.view.GalleryPane;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseSelectionListenerAction;

/**
 * Puts selected library items onto the clipboard for later reuse.
 */
public class CopyLibraryItemAction extends BaseSelectionListenerAction {
	
	/**
	 * Instantiates a new copy library item action.
	 */
	public CopyLibraryItemAction() {
		super( DiagramLibraryUiMessages.CopyLibraryItemAction_name );
		setId(ActionFactory.COPY.getId());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// A set, so a node that is both on the old clipboard and in the new selection is reported
		// once; 11 is only an initial capacity.
		Set<DiagramNode> dirties = new HashSet<DiagramNode>( 11 );
		ClipboardSource clipboardSource = ClipboardRegistry.getDefault().getContents();

		if ( clipboardSource.getContentType() == DiagramNode.class ) {
			// The cast depends on the content-type check above: only clipboard contents typed as
			// DiagramNode are treated as a LibraryClipboard.
			List<DiagramNode> oldContent = ((LibraryClipboard)clipboardSource).getItems();
			if ( LibraryItemHandler.selectionPending ) {
				GalleryPane.pendingSelections++;
			}
			for (DiagramNode node : oldContent) {
				/* Ensure old content's clipboard state is no longer marked as cut. */
				node.setCut( false );
				dirties.add( node );
			}
		}

		List<DiagramNode> newContent = new ArrayList<DiagramNode>( getStructuredSelection().size() );
		@SuppressWarnings("unchecked")
		List<DiagramNode> selection = getStructuredSelection().toList();
		for (DiagramNode node : selection) {
			/* Ensure new content's clipboard state is marked as a copy. */
			node.setCut( false );
			newContent.add( node );
			dirties.add( node );
		}
		
		// Listeners are told about every node whose cut flag was written, before the clipboard
		// switches to the new list.
		LibraryUpdater.notifyChanged( this, dirties );
		final LibraryClipboard clippy = new LibraryClipboard( newContent, ClipboardOperation.COPY );
		ClipboardRegistry.getDefault().setContents( clippy );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.BaseSelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	protected boolean updateSelection(IStructuredSelection selection) {
		boolean ok = super.updateSelection( selection );
		return ok && ! selection.isEmpty();
	}
}
