package app.export.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Deselects and disables the name button while the whole diagram button is
 * selected.
 */
class SelectionExclusionAdapter extends SelectionAdapter {
	final ExportPage page;

	SelectionExclusionAdapter(ExportPage page) {
		super();
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean selection = ExportPage.getWholeDiagramButton(page).getSelection();
		if (selection) {
			if (ExportPage.getNameButton(page).getSelection()) {
				ExportPage.getNameButton(page).setSelection(false);
			}
		}
		ExportPage.getNameButton(page).setEnabled(!selection);
	}
}
