package diagram.library.action;

import app.diagram.library.LibraryItemEvent;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Keeps the state of a library view that follows its item selection: the last
 * selection event, and whether items may be dragged (one at a time).
 */
public class LibraryPresenter {

    /** The selection of the view, as the presenter sees it. */
    static final class SelectionState {
        private final ISelectionProvider provider;

        SelectionState(ISelectionProvider provider) {
            this.provider = provider;
        }

        boolean isMultiple() {
            return ((IStructuredSelection) provider.getSelection()).size() > 1;
        }
    }

    private final SelectionState selectionState;

    private LibraryItemEvent lastEvent;

    private boolean dragEnabled;

    public LibraryPresenter(ISelectionProvider provider) {
        selectionState = new SelectionState(provider);
    }

    static void setLastEvent(LibraryPresenter presenter, LibraryItemEvent event) {
        presenter.lastEvent = event;
    }

    static void setDragEnabled(LibraryPresenter presenter, boolean enabled) {
        presenter.dragEnabled = enabled;
    }

    static SelectionState getSelectionState(LibraryPresenter presenter) {
        return presenter.selectionState;
    }

    public LibraryItemEvent getLastEvent() {
        return lastEvent;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }
}
