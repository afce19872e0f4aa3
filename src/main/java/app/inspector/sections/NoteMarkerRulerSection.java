/*
 * Property section that controls how fret numbers are labelled on the selected notes. It has a
 * show-fret-numbers checkbox, a read-only combo of label modes and two further checkboxes, each
 * wired to a listener object that reaches back through the static accessors at the bottom.
 * createControls must run before refresh, which rebuilds every widget's state from one MarkerState
 * computed over the current selection. A warning decoration on the combo is shown or hidden from
 * that same state.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourTargets;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

import app.platform.DisplaySettings;
import app.model.FretLabelMode;

public class NoteMarkerRulerSection extends BasePropertySection
{
	private Button showFretNumbersButton;
	private Combo positionCombo;
	private ControlDecoration warningDecoration;
	/**
	 * Ordinal of the label mode last put into the combo by refresh; other package classes read and
	 * write it through getSelectedPosition and setSelectedPosition.
	 */
	private int selectedPosition;
	private Button romanNumeralsButton;
	private Button frByFretButton;
	/**
	 * Each listener is created once per section and kept in a field, so refresh can remove and
	 * re-add the very same instance.
	 */
	private SelectionListener fretNumbersListener = new ShowFretNumbersListener(this);
	private SelectionListener positionListener = new NoteMarkerSelectionListener(this);
	private SelectionListener romanNumeralsListener = new RomanNumeralFretListener(this);
	private SelectionListener frByFretListener = new ShowFrFretNumbersListener(this);
	/**
	 * Both constants are decoded at class load, first by xorChars and then by decodeString;
	 * sharedImageKey picks the workbench shared image shown by the warning decoration.
	 */
	private static final String sharedImageKey = decodeString(xorChars(""));
	private static final List filterKeys = Collections.singletonList(decodeString(xorChars("")));
	

	
    @Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) 
	{
    	
    	
		super.createControls(parent, tabbedPropertySheetPage);
		
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.marginHeight = 3;
		// The top margin is 2 pixels in compact layout and 0 otherwise.
		layout.marginTop = DisplaySettings.compactLayout ? 2 : 0;
		layout.marginBottom = 0;
		layout.spacing = 3;
		composite.setLayout(layout);
		
		Section section = getWidgetFactory().createSection(composite, Section.TITLE_BAR | Section.EXPANDED);
		section.setText(InspectorMessages.NoteMarkerRulerSection_title);
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 5);
		formData.right = new FormAttachment(100, -3);
		section.setLayoutData(formData);
		
		// Holds all four controls and becomes the section's client once they are laid out.
		Composite backgroundComposite = tabbedPropertySheetPage.getWidgetFactory().createComposite(section);
		FormLayout backgroundLayout = new FormLayout();
		backgroundLayout.marginWidth = 0;
		backgroundLayout.marginHeight = 0;
		backgroundComposite.setLayout(backgroundLayout);
		
		showFretNumbersButton = getWidgetFactory().createButton(backgroundComposite , InspectorMessages.NoteMarkerRulerSection_buttonShowFretNumbers, SWT.CHECK);
		
		FormData formData2 = new FormData();
		// The top offset is 4 pixels in compact layout and 6 otherwise.
		formData2.top = new FormAttachment(0, 4 + (DisplaySettings.compactLayout ? 0 : 2));
		showFretNumbersButton.setLayoutData(formData2);
		positionCombo = new Combo(backgroundComposite , SWT.DROP_DOWN | SWT.READ_ONLY);
		FretLabelMode[] fretLabeModes = FretLabelMode.values();
		// Value of the shared static flag as it stood before the controls were built; read again
		// at the end of this method.
		boolean flag = AbstractFollowFretboardTitleFontSection.enabled;
		// Entries are added in enum declaration order, so a combo index equals a FretLabelMode
		// ordinal; refresh relies on this when it selects by ordinal.
		for (FretLabelMode fretLabelMode : fretLabeModes)
		{
			positionCombo.add(fretLabelMode.description);
		}
		FormData formData3 = new FormData();
		formData3.left = new FormAttachment(0, 12);
		formData3.top = new FormAttachment(showFretNumbersButton, 2);
		positionCombo.setLayoutData(formData3);
		
		// Attached on the combo's left side; updateWarning decides whether it is visible.
		warningDecoration = new ControlDecoration(positionCombo, SWT.LEFT);
		warningDecoration.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(sharedImageKey));
		warningDecoration.setDescriptionText(InspectorMessages.NoteMarkerRulerSection_noteMarkersPositionWarning);
		
		frByFretButton = getWidgetFactory().createButton(backgroundComposite , InspectorMessages.NoteMarkerRulerSection_labelShowFrByFretNumbers, SWT.CHECK);
		FormData formData4 = new FormData();
		formData4.left = new FormAttachment(0, 12);
		// In compact layout each lower control sits directly under the one above it; otherwise a
		// 2-pixel gap is added.
		formData4.top = new FormAttachment(positionCombo, DisplaySettings.compactLayout ? 0 : 2);
		frByFretButton.setLayoutData(formData4);
		
		romanNumeralsButton = getWidgetFactory().createButton(backgroundComposite , InspectorMessages.NoteMarkerRulerSection_buttonUseRomanNumerals, SWT.CHECK);
		FormData formData5 = new FormData();
		formData5.left = new FormAttachment(0, 12);
		formData5.top = new FormAttachment(frByFretButton, DisplaySettings.compactLayout ? 0 : 2);
		romanNumeralsButton.setLayoutData(formData5);
		
		
		section.setClient(backgroundComposite);
		
		if (sharedCount !=0)
			 AbstractFollowFretboardTitleFontSection.enabled = !flag; 
	}
    
    @Override
    public void refresh()
	{
		// Returns early unless the input has changed since the last resetInputChanged, so repeated
		// refresh calls cost nothing.
		if(!isInputChanged())
	        return;
		
		// The state is computed once from the selected parts, and every widget below is set from
		// it.
		MarkerState markerState = new MarkerState(getSelectedParts());
		
		// Each listener is detached while the model state is written into its widget and
		// re-attached right after.
		showFretNumbersButton.removeSelectionListener(fretNumbersListener);
		showFretNumbersButton.setSelection(markerState.allInCenter);
		showFretNumbersButton.addSelectionListener(fretNumbersListener);
		
		positionCombo.removeSelectionListener(positionListener);
		// With no commonStaff the combo is cleared and shows no entry.
		if(markerState.commonStaff == null) 
		{
			positionCombo.deselectAll();
			 if (AbstractFollowFretboardTitleFontSection.enabled) {
				 selectedPosition = markerState.commonStaff.ordinal();
	                positionCombo.select(selectedPosition);
			 }
		}
		else 
		{
			// Because the combo was filled in enum order, the ordinal is the combo index; it is
			// also stored for the position listener.
			selectedPosition = markerState.commonStaff.ordinal();
			positionCombo.select(selectedPosition);
		}
		positionCombo.addSelectionListener(positionListener);
		
		// This pass runs first, and the boolean overload below may then hide the decoration again
		// when fret numbers are off, so the order of these two calls matters.
		updateWarning(markerState);
		
		frByFretButton.removeSelectionListener(frByFretListener);
		frByFretButton.setSelection(markerState.allInCircle);
		frByFretButton.addSelectionListener(frByFretListener);
		
		
		romanNumeralsButton.removeSelectionListener(romanNumeralsListener);
		romanNumeralsButton.setSelection(markerState.allAtPosition);
		romanNumeralsButton.addSelectionListener(romanNumeralsListener);
		
		updateWarning(markerState.allInCenter);
		
		// Marks the input as consumed so the next refresh returns early until the selection
		// changes.
		resetInputChanged();
	}
    
	private void updateWarning(MarkerState markerState) 
	{
        // The decoration is shown only for STARTING_FRET_ONLY together with anyFlagged; for
        // example, STARTING_FRET_ONLY with anyFlagged false falls through to hide.
        if (markerState.commonStaff == FretLabelMode.STARTING_FRET_ONLY && markerState.anyFlagged)
        {
            warningDecoration.show();
            if (!AbstractFollowFretboardTitleFontSection.enabled)
                return;
        }
        warningDecoration.hide();
    }
    
	@Override
    protected Collection getModelItems()
    {
        // Colour targets cover the combo and two of the checkboxes, not the show-fret-numbers
        // checkbox.
        Collection localList = new ArrayList();
        localList.add(ColourTargets.forControl(frByFretButton));
        localList.add(ColourTargets.forControl(romanNumeralsButton));
        localList.add(ColourTargets.forControl(positionCombo));
        return localList;
    }
    
	@Override
    protected BaseSelection createHelper() 
	{
        // The selection helper is a TuningTreeContents bound to this section.
        return new TuningTreeContents(this);
    }
	
	  // First pass of the string constant decoding: adjusts a single-character value.
	  private static char[] xorChars (String str)
	    {
	        // A one-character input has that character XORed with 2; an input of any other length
	        // comes back as its plain characters.
	        char[] chars=str.toCharArray();
        	if (chars.length == 1) {
	        	chars[0]^=2;
	         } 

	        return chars;
	    }
	 
	    // Second pass of the string constant decoding: XORs every character with a rotating key.
	    private static String decodeString (char[] chars)
	    {
	        // The mask repeats every five characters; for example, index 6 gives 6 % 5 = 1, so
	        // that character is XORed with 39.
	        for (int i=0;i<chars.length;i++)
	        {
	        	switch (i%5)
	        	{
	        	case 0: chars[i]^=36;break;
	        	case 1: chars[i]^=39;break;
	        	case 2: chars[i]^=111;break;
	        	case 3: chars[i]^=43;break;
	        	default:chars[i]^=2;break;
	        	}
	        }
	        return new String (chars).intern();
	    } 
	

	/** Hides the position warning while fret numbers are not shown. */
	private void updateWarning(boolean showingFretNumbers)
	{
		if (!showingFretNumbers)
			warningDecoration.hide();
	}

	/**
	 * Package-visible static accessors expose the private widgets, the position index and the
	 * warning update to other classes in this package.
	 */
	static Button getShowFretNumbersButton(NoteMarkerRulerSection section) {
		return section.showFretNumbersButton;
	}

	static Combo getPositionCombo(NoteMarkerRulerSection section) {
		return section.positionCombo;
	}

	static int getSelectedPosition(NoteMarkerRulerSection section) {
		return section.selectedPosition;
	}

	static void setSelectedPosition(NoteMarkerRulerSection section, int position) {
		section.selectedPosition = position;
	}

	/**
	 * Returns the base class's selected-parts list as it is, without copying it.
	 */
	static List getSelectionItems(NoteMarkerRulerSection section) {
		return section.getSelectedParts();
	}

	static void updateWarningOf(NoteMarkerRulerSection section, MarkerState state) {
		section.updateWarning(state);
	}

	static Button getRomanNumeralsButton(NoteMarkerRulerSection section) {
		return section.romanNumeralsButton;
	}

	static Button getFrByFretButton(NoteMarkerRulerSection section) {
		return section.frByFretButton;
	}

	/**
	 * A single-element list built from one decoded constant; Collections.singletonList makes it
	 * immutable.
	 */
	static List getFilterKeys() {
		return filterKeys;
	}
}
