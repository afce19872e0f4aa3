/*
 * Property section with one "show title" check box that is checked only when every selected note's
 * title is visible. refresh sets the box with ApplySelectionListener detached, so the update does
 * not fire it; that listener reaches the selection and the button through the package-level
 * getters.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;
import app.model.Note;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class FretboardTitleVisibilitySection extends BasePropertySection {

	private Button showTitleButton; 
	
	private SelectionListener showTitleListener = new ApplySelectionListener(this);
	
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);

		Composite client = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.marginTop = 4;
		layout.spacing = 4;
		client.setLayout(layout);

		showTitleButton = getWidgetFactory().createButton(client,
				InspectorMessages.FretboardTitleVisibilitySection_buttonShowTitle, SWT.CHECK);
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 5);
		showTitleButton.setLayoutData(fd);
	}

	public void refresh() {

		if(!isInputChanged()) {
			return;
		}

		showTitleButton.removeSelectionListener(showTitleListener);
		// For an empty selection allTitleVisible returns true, so the box is checked.
		showTitleButton.setSelection(allTitleVisible());
		showTitleButton.addSelectionListener(showTitleListener);
		
		resetInputChanged();
	}
	
	/**
	 * Stops at the first note whose title is hidden; every selected part must be a Note.
	 */
	private boolean allTitleVisible() {
		for(Iterator iter = getSelectedParts().iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			if(!note.isTitleVisible()) {
				return false;
			}
		}
		return true;
	}
	
	protected BaseSelection createHelper() {
		return new NullSelection();
	}
	
	protected Collection getModelItems() {
		return Collections.emptyList();
	}

	/**
	 * Gives the package's listener access to the selected notes.
	 */
	List getSelection3() {
		return getSelectedParts();
	}

	Button getShowTitleButton() {
		return showTitleButton;
	}
}
