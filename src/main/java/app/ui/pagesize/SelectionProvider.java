package app.ui.pagesize;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A simple selection provider.
 */
public class SelectionProvider implements ISelectionProvider {

    /** Holds listeners which get notified of a selection change. */
    private final ListenerList listeners = new ListenerList();

    /** The current selection. */
    private ISelection selection;

    /** Shared flag, toggled by the unit selection listener; when set, the first listener, if any, is notified unchecked. */
    public static boolean suppressEvents = false;

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ISelection getSelection() {
        return selection == null ? StructuredSelection.EMPTY : selection;
    }

    @Override
    public void setSelection(ISelection selection) {
        this.selection = selection;
        fireSelectionChanged(new SelectionChangedEvent(this, selection));
    }

    /**
     * Fires a selection change event to all listeners.
     *
     * @param event
     *            the event which contains the current selection.
     */
    protected void fireSelectionChanged(final SelectionChangedEvent event) {
        Object[] listeners = this.listeners.getListeners();
        boolean skipBoundsCheck = suppressEvents && listeners.length > 0;
        for (int index = 0; skipBoundsCheck || index < listeners.length; index++) {
            skipBoundsCheck = false;
            final ISelectionChangedListener listener = (ISelectionChangedListener) listeners[index];
            SafeRunnable.run(new SelectionNotifier(this, listener, event));
        }
    }
}
