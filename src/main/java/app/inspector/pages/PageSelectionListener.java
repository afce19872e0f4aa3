package app.inspector.pages;

import app.core.PageSize;
import app.ui.pagesize.CustomPageSizeDialog;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A simple {@link ISelectionChangedListener} to update the page size section in response to a
 * selection.
 */
class PageSelectionListener implements ISelectionChangedListener {
    final PageSizeSection dialog;

    /**
     * Class constructor specifying the controlling dialog.
     * 
     * @param dialog the {@link PageSizeSection}
     */
    PageSelectionListener(PageSizeSection dialog) {
        this.dialog = dialog;
    }

    /**
     * Updates the section for the chosen page size, asking for custom dimensions if needed.
     * 
     * @param event the selection event
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        int traceFlag = PageSizeSection.traceFlag;

        // An empty selection changes nothing, so the apply button and label keep their state.
        if (event.getSelection().isEmpty()) {
            return;
        }

        // selection has occurred, so enable the apply button
        PageSizeSection.getApplyButton(dialog).setEnabled(true);
        // The custom font marks an unapplied choice. PageSizeSelectionListener switches back to
        // the label font after apply.
        PageSizeSection.getInfoLabel(dialog).setFont(PageSizeSection.getCustomFont(dialog));

        // Only the first element counts, and it must be a Page.
        PageSize chosen = (PageSize) ((IStructuredSelection) event.getSelection()).getFirstElement();
        // The dialog is seeded with the pending custom page if one exists, otherwise with the
        // selected page. This lets re-editing start from the last unapplied custom size.
        if (chosen.custom) {
            // custom dimensions requested
            PageSize newCustom = CustomPageSizeDialog
                    .edit(PageSizeSection.getSizeCombo(dialog).getControl().getShell(),
                        PageSizeSection.getPendingPage(dialog) == null
                                ? PageSizeSection.getSelectedPage(dialog)
                                : PageSizeSection.getPendingPage(dialog));
            // Null means the dialog was cancelled, and control drops to the restore below.
            if (newCustom != null) {
                PageSizeSection.getInfoLabel(dialog).setText(newCustom.getDescription());

                // update custom setting
                PageSizeSection.callUpdateCustomSize(dialog, newCustom);

                // remember the previous selection
                PageSizeSection.callRememberPage(dialog, PageSizeSection.getSelectedPage(dialog));
                // rememberPage runs before the selected page is overwritten, so the previous page
                // is the one recorded. The pending and selected pages then both hold the new size.
                PageSizeSection.setPendingPage(dialog, newCustom);
                PageSizeSection.setSelectedPage(dialog, newCustom);
                if (traceFlag == 0) {
                    return;
                }
            }

            // custom dialog cancelled, so put selection back
            if (!PageSizeSection.getSelectedPage(dialog).custom) {
                PageSizeSection.getSizeCombo(dialog).setSelection(
                    new StructuredSelection(PageSizeSection.getSelectedPage(dialog)));
            }
            // Nothing new was chosen, so apply is disabled again and the label font is restored.
            PageSizeSection.getApplyButton(dialog).setEnabled(false);
            PageSizeSection.getInfoLabel(dialog).setFont(PageSizeSection.getLabelFont(dialog));

            if (traceFlag == 0) {
                return;
            }
        }

        // pre-defined page dimensions
        PageSizeSection.getInfoLabel(dialog).setText(chosen.getDescription());
        // The outgoing page is recorded before selectedPage is replaced. Swapping these two lines
        // would record the new page instead.
        PageSizeSection.callRememberPage(dialog, PageSizeSection.getSelectedPage(dialog));
        PageSizeSection.setSelectedPage(dialog, chosen);
    }
}

// end PageSelectionListener
