/*
 * Shows one check box for the transparent background of the selected legends. refresh ticks it
 * only when every selected legend is transparent and attaches ItemSelectionListener, which turns
 * clicks into commands. The static accessors give that listener the selected parts and the button.
 */
package a.c.l.property;

import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.NullSelection;
import app.model.Legend;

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

/**
 * Transparency section for the selected legends.
 *
 */
public class TransparencySection extends BasePropertySection
{
	private Button transparentButton;
	/**
	 * Kept as one instance so refresh can detach and reattach it without duplicates.
	 */
	private SelectionListener buttonListener = new ItemSelectionListener(this);
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage)
	{
		super.createControls(parent, tabbedPropertySheetPage);
		
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.spacing = 4;
		composite.setLayout(layout);
		
		transparentButton = getWidgetFactory().createButton(
				composite,
				InspectorMessages.TextElementTransparencySection_buttonTransparentBackgroundText,
				SWT.CHECK);
		transparentButton.setToolTipText(InspectorMessages.TextElementTransparencySection_buttonTransparentBackgroundTooltip);
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 5);
		// Only the left edge is attached, so the check box keeps its preferred width.
		transparentButton.setLayoutData(formData);
	}
			
	public void refresh()
	{
		if (!isInputChanged()) {
			return;
		}
		
		// createControls never attaches the listener; the first refresh with changed input does,
		// and later ones swap it out around the model-driven setSelection.
		transparentButton.removeSelectionListener(buttonListener);
		transparentButton.setSelection(isTransparent());
		transparentButton.addSelectionListener(buttonListener);
		
		resetInputChanged();
	}
	
	/**
	 * Determines group selection state for the transparency button.
	 * 
	 * @return true if all parts in the selection have a transparent background.
	 */
	private boolean isTransparent()
	{
		// See MarginSection.guardValue.
		boolean skipCheck = MarginSection.guardValue != 0;
		
		// Stops at the first opaque legend: for three legends where the second is opaque, the
		// result is false after two passes. With the guard off, an empty selection gives true.
		for (Iterator iter = getSelectedParts().iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
			if(!((Legend)iter.next()).isTransparentBackground()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected BaseSelection createHelper() {
		return new NullSelection();
	}
	
	@Override
	protected Collection getModelItems() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * Package accessors used by ItemSelectionListener to read the selected legends and the check
	 * box state.
	 */
	static List getItems(TransparencySection s) {
		return s.getSelectedParts();
	}
	
	static Button getButton(TransparencySection s) {
		return s.transparentButton;
	}
}
