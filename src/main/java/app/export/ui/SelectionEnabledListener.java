package app.export.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Enables the whole diagram button only when the page is not in single file
 * mode and the chosen descriptor is valid, then refreshes the wizard state.
 */
class SelectionEnabledListener implements ISelectionChangedListener {
    final ExportPage page;

    SelectionEnabledListener(ExportPage page) {
        this.page = page;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        boolean valid = page.getDescriptor().isValid();
        if (ExportPage.isSingleFile(page) || !valid) {
            ExportPage.getWholeDiagramButton(page).setSelection(false);
        }
        ExportPage.getWholeDiagramButton(page).setEnabled(!ExportPage.isSingleFile(page) && valid);
        ExportPage.updateWizardState(page);
    }
}
