package diagram.library.action;

import app.diagram.library.ui.DiagramLibraryUiMessages;

import app.diagram.common.clipboard.ClipboardListener;
import app.diagram.common.clipboard.ClipboardRegistrar;
import app.diagram.common.clipboard.ClipboardRegistry;
import app.library.DiagramNode;
import app.library.ItemKind;
import app.diagram.library.LibraryFolder;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseSelectionListenerAction;

/**
 * Allows one to paste or move gallery items.
 */
public class PasteLibraryItemAction extends BaseSelectionListenerAction implements ClipboardListener {
	
	/**
	 * Instantiates a new paste library item action.
	 */
	public PasteLibraryItemAction() {
		super( DiagramLibraryUiMessages.PasteLibraryItemAction_label );
		setId(ActionFactory.PASTE.getId());
		ClipboardRegistrar.addListener( this );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		DiagramNode target = (DiagramNode) getStructuredSelection().getFirstElement();
		if (target == null) {
			return;
		}
		/* Pasting onto a diagram really pastes into the diagram's parent folder. */
		LibraryFolder parent = target.isOfKind(ItemKind.DIAGRAM) ? target.getParent() : (LibraryFolder) target;
		LibraryClipboard clippy = (LibraryClipboard) ClipboardRegistry.getDefault().getContents();
		for (DiagramNode item : clippy.getItems()) {
			if (clippy.getOperation() == ClipboardOperation.COPY) {
				item.copyTo(null, parent);
				if (!LibraryItemHandler.selectionPending) {
					continue;
				}
			}
			item.moveTo(null, null, parent );
			/* Ensure the pasted item's clipboard state is no longer marked as cut. */
			item.setCut( false );
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.BaseSelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	protected boolean updateSelection(IStructuredSelection selection) {
		/* Requires a single selected library item, and the clipboard must hold library items. */
		return super.updateSelection( selection ) && selection.size() == 1 &&
				selection.getFirstElement() instanceof DiagramNode &&
				ClipboardRegistry.getDefault().getContents().getContentType() == DiagramNode.class;
	}

	public void clipboardChanged() {
		setEnabled( updateSelection( getStructuredSelection() ) );
	}
}
