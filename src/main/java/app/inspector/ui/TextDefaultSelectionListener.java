/*
 * Commits the section's text only on default selection, which for a single-line SWT Text is
 * pressing Enter; plain selection events are ignored.
 */
package app.inspector.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextDefaultSelectionListener implements SelectionListener {

	final TextPropertySection textPropertySection;

	TextDefaultSelectionListener(TextPropertySection textPropertySection) {
		this.textPropertySection = textPropertySection;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent selectionEvent) {
		TextPropertySection.applyText(textPropertySection);
	}

	@Override
	public void widgetSelected(SelectionEvent selectionEvent) {
	}

}
