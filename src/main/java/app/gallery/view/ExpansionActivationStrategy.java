package app.gallery.view;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.events.MouseEvent;

/**
 * An activation strategy that only activates editing when the source cell and
 * the expanded state of its item are the same as at the previous event.
 * 
 * 
 */
class ExpansionActivationStrategy extends ColumnViewerEditorActivationStrategy {

	final BuildFlags owner;
	ExpansionActivationStrategy(BuildFlags owner, ColumnViewer viewer) {
        super(viewer);
        this.owner = owner;
    }

    private Object lastSource;

    private Boolean lastExpanded;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isEditorActivationEvent(
            ColumnViewerEditorActivationEvent event) {
        Object oldSource = lastSource;
        lastSource = event.getSource();

        // Check whether the source has changed; if it has, ignore the event
        if (oldSource != null && !oldSource.equals(event.getSource())) {
            return false;
        }

        // If the last recorded expanded state of the item is not yet set, or
        // it is different from the current state, don't allow editing
        GridItem item = (GridItem) ((ViewerCell) lastSource).getItem();
        Boolean oldExpanded = lastExpanded;
        lastExpanded = item.isExpanded();
        if (oldExpanded == null || oldExpanded != lastExpanded) {
            return false;
        }

        // Only a click selection event with a click count of one may
        // activate the editor
        final boolean isSingleClick = event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION
                && ((MouseEvent) event.sourceEvent).count == 1;

        if (!isSingleClick) {
            return false;
        }

        final boolean superActivation = super.isEditorActivationEvent(event);
        if (superActivation) {
            return true;
        }
        return false;
    }
}
