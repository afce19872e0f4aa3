/*
 * Keeps an InstrumentPage's radio buttons in step with selection in its instrument list: any
 * selection turns on add-to-existing and turns off create-new. A default selection, such as a
 * double-click, also shows the next page when validatePage(true) passes.
 */
package app.instruments.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class EditInstrumentSelectionListener implements SelectionListener {
    final InstrumentPage page;

    EditInstrumentSelectionListener(InstrumentPage page) {
        super();
        this.page = page;
    }

    public void widgetDefaultSelected( SelectionEvent e) {
        InstrumentPage.getAddToExistingButton(page).setSelection(true);
        InstrumentPage.getCreateNewButton(page).setSelection(false);
        if (page.validatePage(true)) {
            InstrumentPage.getWizardContainer(page).showPage( page.getNextPage());
        }
    }

    public void widgetSelected( SelectionEvent e) {
        InstrumentPage.getAddToExistingButton(page).setSelection(true);
        InstrumentPage.getCreateNewButton(page).setSelection(false);
        InstrumentPage.isComplete(page);
    }
}
