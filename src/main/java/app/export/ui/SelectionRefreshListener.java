package app.export.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Refreshes the state of the wizard whenever the selection changes.
 */
class SelectionRefreshListener implements ISelectionChangedListener {
    final ExportPage page;

    SelectionRefreshListener(ExportPage page) {
        this.page = page;
    }

    public void selectionChanged(SelectionChangedEvent event) {
        ExportPage.updateWizardState(page);
    }
}
