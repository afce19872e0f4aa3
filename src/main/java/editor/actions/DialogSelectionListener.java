/*
 * Forwards SWT selection and default-selection events to static handlers on PropertiesPage,
 * passing the owning page along with each event.
 */
package editor.actions;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class DialogSelectionListener implements SelectionListener {

	final PropertiesPage owner;

	DialogSelectionListener(PropertiesPage owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		PropertiesPage.handleSelection(owner, e);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		PropertiesPage.handleDefaultSelection(owner, e);
	}
}
