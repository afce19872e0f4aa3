/*
 * Keeps a CategoryPage's radio buttons in step with selection in its list: every selection checks
 * add-to-existing and clears create-new. A default selection, such as a double-click, also shows
 * the next page once validatePage(true) succeeds.
 */
package app.instruments.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class NewInstrumentSelectionListener implements SelectionListener {
    final CategoryPage page;

    NewInstrumentSelectionListener(CategoryPage page) {
        super();
        this.page = page;
    }

    public void widgetDefaultSelected( SelectionEvent e) {
        CategoryPage.getAddToExistingButton(page).setSelection(true);
        CategoryPage.getCreateNewButton(page).setSelection(false);
        if (page.validatePage(true)) {
            CategoryPage.getWizardContainer(page).showPage( page.getNextPage());
        }
    }

    public void widgetSelected( SelectionEvent e) {
        CategoryPage.getAddToExistingButton(page).setSelection(true);
        CategoryPage.getCreateNewButton(page).setSelection(false);
        CategoryPage.isComplete(page);
    }
}
