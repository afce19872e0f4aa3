package app.ui.pagesize;

import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * A simple SafeRunnable which notifies the listener of a selection change.
 */
class SelectionNotifier extends SafeRunnable {
    final SelectionProvider outer;

    /** The listener to notify. */
    private final ISelectionChangedListener listener;

    /** Event to be fired. */
    private final SelectionChangedEvent event;

    /**
     * Creates a SelectionNotifier to notify a listener of a selection change.
     *
     * @param selectionProvider
     *            the provider whose listeners will be notified.
     * @param listener
     *            the listener to be notified
     * @param event
     *            the event to be fired
     */
    SelectionNotifier(SelectionProvider selectionProvider, ISelectionChangedListener listener,
        SelectionChangedEvent event) {
        outer = selectionProvider;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.selectionChanged(event);
    }
}
