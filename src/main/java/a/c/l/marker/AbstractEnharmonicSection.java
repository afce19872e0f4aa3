package a.c.l.marker;

import app.platform.DisplaySettings;
import app.inspector.InspectorMessages;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.core.model.Fingering;
import app.model.Note;
import app.core.model.NoteMarker;
import app.core.model.spelling.service.SpellingSet;
import app.inspector.colour.ColourTarget;
import app.inspector.colour.ColourTargets;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractEnharmonicSection extends BasePropertySection {
    
    private int selectedIndex;
    private Combo enharmonicCombo;
    private Button applyToFretboardButton;
    private boolean fretboardFlag;
    private boolean pendingRefresh;

	private final SelectionListener comboListener=new EnharmonicNameListener(this);
	private final SelectionListener buttonListener=new FretboardEnharmonicListener(this);

    private final PropertyChangeListener propertyListener = new PropertyRefreshListener(this);
    private static final List itemLabels;

	
    /**
     * Create a container of generic controls.
     * Subclasses do not need to add entries to this composite
     * as they will be initialised through calls to abstract methods.
     */
    @Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        
        Composite controlHolder = createContainer(parent);

        Label label =
        		getWidgetFactory().createLabel(controlHolder, Character.toUpperCase(getLabelText().charAt(0)) + getLabelText().substring(1) + ':');
        
        FormData labelLayout = new FormData();
        labelLayout.left = new FormAttachment(0, 5);
        labelLayout.top = new FormAttachment(0, 4);
        label.setLayoutData(labelLayout);
        
        int labelWidth = label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        enharmonicCombo = new Combo(controlHolder, SWT.SINGLE |SWT.READ_ONLY);
        FormData layoutData = new FormData();
        layoutData.left = new FormAttachment(0, Math.max(64, 5 + labelWidth + 5));
        layoutData.top = new FormAttachment(label, 0, SWT.CENTER);
        enharmonicCombo.setLayoutData(layoutData);

        //create a button to apply the selected enharmonic to all information in the fretboard
        applyToFretboardButton = getWidgetFactory().createButton(controlHolder, InspectorMessages.AbstractNoteMarkerEnharmonicSection_buttonApplyToFretboardText, SWT.CHECK | SWT.WRAP);
        applyToFretboardButton.setToolTipText(InspectorMessages.AbstractNoteMarkerEnharmonicSection_buttonApplytToFretboardTooltip);
        FormData layoutData2 = new FormData();
        layoutData2.left = new FormAttachment(enharmonicCombo, 0, SWT.LEFT);
        layoutData2.top = new FormAttachment(enharmonicCombo, DisplaySettings.platformOffset?-3:0);
        applyToFretboardButton.setLayoutData(layoutData2);
    }

	private Composite createContainer(Composite parent) {
		Composite controlHolder = getWidgetFactory().createComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginLeft = 7;
        layout.marginBottom = 2;
        controlHolder.setLayout(layout);
		return controlHolder;
	}

	/**
	 * Look up the marker stored on the finger's note.
	 * @param finger a Fingering
	 * @return the marker, or null if the note has none for this finger.
	 */
	private NoteMarker findMarker(Fingering finger) {
		if (!finger.getNote().getMarkerTable().hasMarker(finger.getMarkerKey())) {
			return null;
		}
		return finger.getNote().getMarkerTable().getMarker(finger.getMarkerKey());
	}

	/**
	 * Subclass should specify the descriptive fragment appearing on the widget
	 * for the type of enharmonic (e.g. request "enharmonic interval" 
	 * to get a format like "Enharmonic interval:").
	 * @return some descriptive text
	 */
    protected abstract String getLabelText();

    /**
     * Subclass specifies the type to return in order to extract any enharmonic info.
     * @param finger a Fingering
     * @return any set enharmonic key, or null.
     */
    protected abstract Object getEnharmonicKey(Fingering finger);

    /**
     * Subclass determines whether the current notemarker supports the enharmonic concept.
     * @param finger - a notemarker container
     * @return true if the concept is appropriate for this marker.
     */
    protected abstract boolean isApplicable(Fingering finger);
    
    /**
     * Subclass supplies the set of enharmonic alternatives for the given key.
     * @return a set of enharmonic keys. 
     */
    protected abstract Set getEnharmonicSet(Object key);

    /**
     * Subclass checks whether the specified finger uses an alternative note name (enharmonic).
     * @param finger a Fingering stored in this section
     * @return true if the current fingering uses the currently selected enharmonic.
     */
    protected abstract boolean isEnharmonicEnabled(Fingering finger);

    /**
     * Subclass determines whether an enharmonic key can be used for the current
     * note.
     * @param note the note to check
     * @param enharmonicInfo a note/label combination
     * @return true if this note can be substituted with the given info.
     */
    protected abstract boolean isAvailableOn(Note note, Object enharmonicInfo);
    

    /**
     * Subclass handles request to apply the currently selected enharmonic to all
     * similar occurrences on the fretboard.
     * @param finger the finger representing a selected note/label
     * @param isSelected true if the operation is to be applied (as opposed to cancelled)
     * @param applyToBoard true if the given marker should have its key applied to the entire fretboard
     */
	protected abstract Command createFretboardCommand(Fingering finger, boolean isSelected, boolean applyToBoard);

	/**
	 * Subclass handles request to apply the currently selected enharmonic key.
	 * @param finger Fingering to be modified.
	 * @param key the enharmonic key
	 * @param isUsed true if the enharmonic interval is selected.
	 */ 
	protected abstract Command createEnharmonicCommand(Fingering finger, Object key, boolean isUsed);

	/**
	 * Get the service for providing enharmonic information.
	 * @return an appropriate provider for the enharmonic selection type  
	 */
    protected abstract SpellingSet getSpellingProvider();

    /**
     * Clear and disable the controls.
     */
	private void resetControls() {
		enharmonicCombo.clearSelection();
		enharmonicCombo.setToolTipText(InspectorMessages.AbstractNoteMarkerEnharmonicSection_comboEnharmonicTooltip);
		enharmonicCombo.setEnabled(false);
		applyToFretboardButton.setEnabled(false);
	}
    
    /**
     * If required, refresh the elements of the selection menu. This
     * selection menu is enabled if the selected notes share the same marker.
     * The selected item is selected if all the elements of the selection use the
     * indicated label.
     */
	@Override
	public void refresh() {
		
        //don't refresh if content has not changed and refresh is not forced
        if (!isInputChanged() && !pendingRefresh) {
            return;
        }
        
        //remove everything from the table
        enharmonicCombo.removeAll();

		enharmonicCombo.add(InspectorMessages.AbstractNoteMarkerEnharmonicSection_itemDefault);
		
        //based on the first finger with a marker, grab the enharmonic table and populate it
		Object key;
		for(int i = 0; i < getSelectedParts().size(); i++) {
			if (findMarker((Fingering) getSelectedParts().get(i)) != null) {
				
				final NoteMarker initialMarker = findMarker((Fingering) getSelectedParts().get(i));
				
				//compare the marker against all other selected markers
				for(Fingering finger:(List<Fingering>) getSelectedParts()) {
					if (initialMarker!=findMarker(finger)) {
						resetControls();
						return;
					}
				}
				
				//Indicate that this section can be interacted with
				applyToFretboardButton.setEnabled(true);
				enharmonicCombo.setEnabled(true);
				enharmonicCombo.setToolTipText(null);
				
				// Remove the listener so we don't hear our own changes
				enharmonicCombo.removeSelectionListener(comboListener);
				
				//determine whether there is a prefered spelling in available interval
				boolean requiredIs = true;
				boolean isEnable = isApplicable((Fingering) getSelectedParts().get(0));
				boolean hasSameMarkers = true;
				boolean hasAlternateSpelling = false;
				
				final Fingering firstFinger = (Fingering) getSelectedParts().get(0);
				key=getEnharmonicKey(firstFinger);
				
				if (key!=null) {
					hasAlternateSpelling= true;
					
					final Set<Object> keyValues = getEnharmonicSet(key);
			
					
					if (keyValues.size()>1) {
						
						for(Object opt :  keyValues) {
							enharmonicCombo.add(getSpellingProvider().getLabel(opt));
						}
					}
						
					//TODO extract information from fretboard.
					
					for(Fingering finger:(List<Fingering>)getSelectedParts()) {
						final Object marker = getEnharmonicKey(finger);
						requiredIs &= key.equals(marker);//must be same label.
						isEnable &= isApplicable(finger);//must have some capability.
						hasSameMarkers &= isEnharmonicEnabled(finger) || isAvailableOn(finger.getNote(), key);//enharmonic in use or available on this note.
						hasAlternateSpelling &= isAvailableOn(finger.getNote(), key);//if we can't apply the alternate spelling, the UI must reflect that
					}
					
				}
				
				if (!requiredIs) {
					selectedIndex = -1;
					enharmonicCombo.clearSelection();
				}
				//set the index and selection corresponding to the marker
				else if(key==null || !hasSameMarkers) {
					selectedIndex = 0;
					enharmonicCombo.select(selectedIndex);
				}
				else if (hasSameMarkers) {
					selectedIndex = enharmonicCombo.indexOf(getSpellingProvider().getLabel(key));
					enharmonicCombo.select(selectedIndex);
					
				}

				// Restore the listener so we can show changes to the user
				enharmonicCombo.addSelectionListener(comboListener);
				
				applyToFretboardButton.removeSelectionListener(buttonListener);
				if (key!=null) applyToFretboardButton.setSelection(hasAlternateSpelling);
				applyToFretboardButton.addSelectionListener(buttonListener);
				
				setHelperActive(isEnable);
				
				resetInputChanged();
				
				return;
			}
		}
		
		resetControls();
	}
	
	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		if(part.equals(getPart()) && selection.equals(getSelection())) {
			resetInputChanged();
		} else {
			List selectedParts = getSelectedParts();
			if(!selectedParts.isEmpty()) {
				((Fingering)selectedParts.get(0)).removePropertyChangeListener(propertyListener);
			}
			
			super.setInput(part, selection);
			
			((Fingering)getSelectedParts().get(0)).addPropertyChangeListener(propertyListener);
		}
	}
	
	@Override
	public void dispose() {
		if(!getSelectedParts().isEmpty()) // a tab that was never shown is disposed with no input
			((Fingering)getSelectedParts().get(0)).removePropertyChangeListener(propertyListener);
		super.dispose();
	}
    
	@Override
	protected BaseSelection createHelper() {
		return new  EnharmonicModel(this);
	}
	
	@Override
	protected Collection getModelItems() {
		
		
		final ColourTarget colourTargets = ColourTargets.forControl(applyToFretboardButton);
		
		return Collections.singletonList(colourTargets);
	}
	
	static int getSelectedIndex( AbstractEnharmonicSection s_EnharmonicTableModel ) {
		return s_EnharmonicTableModel.selectedIndex;
	}
	
	static Combo getEnharmonicCombo(AbstractEnharmonicSection s_EnharmonicTableModel ) {
		return s_EnharmonicTableModel.enharmonicCombo;
	}
	
	static List getItems(AbstractEnharmonicSection s_EnharmonicTableModel ) {
		return s_EnharmonicTableModel.getSelectedParts();
	}

	static Button getApplyToFretboardButton(AbstractEnharmonicSection s_EnharmonicTableModel ) {
		return s_EnharmonicTableModel.applyToFretboardButton;
	}
	
	static void setFretboardFlag(
			AbstractEnharmonicSection section_,
			boolean fretboardFlag_) {
		section_.fretboardFlag = fretboardFlag_;
	}

	static void setSelectedIndex( AbstractEnharmonicSection section_, int index_ ) {
		section_.selectedIndex = index_;
	}

	static boolean getFretboardFlag( AbstractEnharmonicSection section_ ) {
		return section_.fretboardFlag;
	}

	static void setPendingRefresh( AbstractEnharmonicSection section_, boolean pendingRefresh_ ) {
		 section_.pendingRefresh = pendingRefresh_;
	}

	static List getItemLabels() {
		return itemLabels;
	}
	
	
	static {
		String realString ="";
		final String nullLabel = realString.intern();
		itemLabels = Collections.singletonList(nullLabel);
	}
}
