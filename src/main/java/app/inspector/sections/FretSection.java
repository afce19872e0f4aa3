/*
 * Builds and refreshes an inspector section that edits fret settings of the selected notes. It has
 * fret count and starting fret fields with apply buttons, an inherited label-type combo, three
 * checkboxes, and a titled mute/open-string area with two more checkboxes and a marker-size combo.
 * createControls must run before refresh, which reads every selected note and shows either the
 * common value or a blank or unticked state, then disables both apply buttons. The listeners and
 * validators are held in fields and given this section, and the static accessors let them read and
 * write its widgets and saved values.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;

import app.core.model.ColourSet;
import app.model.MarkerSize;
import app.model.Note;
import app.platform.DisplaySettings;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.DigitOnlyVerifyListener;
import app.inspector.ui.NullSelection;
import app.inspector.ui.RangeValidator;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class FretSection extends SelectionUtil {

    private Text fretCountText;
    private Text startFretText;
    private Button placeMarkersCheckbox;
    private Button showEdgesCheckbox;
    private Button leftHandedCheckbox;
    private Button showMuteAreaCheckbox;
    private Button fillMuteAreaCheckbox;
    private Combo markerSizeCombo;

    /**
     * The text shown in each field by the last refresh, kept for the listeners to compare against.
     * It is blank when the selected notes differ.
     */
    private String savedFretCount;
    private String savedStartFret;
    /**
     * The combo index chosen by the last refresh, or -1 when the selected notes use different
     * marker sizes.
     */
    private int markerSizeIndex;

	private Button fretCountButton, startFretButton;
	private ControlDecoration fretCountDecoration, startFretDecoration, startFretMinDecoration;
	
	private CommandSelectionListener model;
    
    /**
     * The bounds match the numbers formatted into the warning texts in createControls, so the
     * tooltips state the same limits the validators check. The text limits of three and two
     * characters fit the largest values, 36 and 33.
     */
    private final RangeValidator fretCountValidator = new FretCountButtonEnabler(this, 3, 36);
	
	private final RangeValidator startFretValidator = new StartFretButtonEnabler(this, 1, 33);
	
    private final SelectionListener fretCountListener = new ApplyValueListener(this);
    
	private final SelectionListener startFretListener = new ApplyTextListener(this);

	private final VerifyListener verifyListener = new DigitOnlyVerifyListener();
	
	private final SelectionListener placeMarkersListener = new ComboSelectionListener(this);
		
	private final SelectionListener showEdgesListener = new SwatchSelectionListener(this);
		
	private final SelectionListener leftHandedListener = new ResetFontListener(this);
		
	private final SelectionListener showMuteAreaListener = new ClearLegendListener(this);
		
	private final SelectionListener fillMuteAreaListener = new ClearNoteListener(this);
		
	private final PropertyChangeListener propertyListener = new RefreshOnPropertyChange(this);

	private SelectionListener markerSizeListener = new FretCountListener(this);
    
    @Override
    protected CommandSelectionListener getSelectionListener2(){
    	return model;
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        
        ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
        
        Composite fretsComposite = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout layout1 = new FormLayout();
        layout1.marginLeft = 3;
        // The top margin is 1 on Windows, 2 on a Mac whose osMajorVersion is at least 6, and 4
        // otherwise.
        layout1.marginTop = DisplaySettings.isWindows ? 1 : (DisplaySettings.isMac && (DisplaySettings.osMajorVersion >= 6)) ? 2 : 4;
        layout1.spacing = 4;
        fretsComposite.setLayout(layout1);
        
        fretCountText = getWidgetFactory().createText(fretsComposite, null,
                SWT.SINGLE);
        fretCountText.setTextLimit(3);
        fretCountDecoration = new ControlDecoration(fretCountText, SWT.LEFT);
        fretCountDecoration.setImage(images.getImage(decorationImageKey));
        fretCountDecoration.setDescriptionText(MessageFormat.format(InspectorMessages.FretsAndStringSection_warningNumberOfFrets, 3, 36));
        // The validator is given its decoration before any text is set, so the first refresh
        // already checks the shown value.
        fretCountValidator.setDecoration(fretCountDecoration);
        
        fretCountButton = getWidgetFactory().createButton(fretsComposite, buttonApplyLabel, SWT.PUSH);
        fretCountButton.addSelectionListener(fretCountListener);
        
        Label fretCountLabel = getWidgetFactory().createLabel(fretsComposite, InspectorMessages.FretsAndStringSection_labelStartingFret);
        
        startFretText = getWidgetFactory().createText(fretsComposite, null,
                SWT.SINGLE);
		startFretText.setTextLimit(2);
        startFretDecoration = new ControlDecoration(startFretText, SWT.LEFT);
        startFretDecoration.setImage(images.getImage(decorationImageKey));
        startFretDecoration.setDescriptionText(MessageFormat.format(InspectorMessages.FretsAndStringSection_warningStartingFretMustBeBetween, 1, 33));
        startFretValidator.setDecoration(startFretDecoration);
        
        // A second decoration sits on the starting-fret field with its own warning text, formatted
        // with 3. It starts hidden.
        startFretMinDecoration = new ControlDecoration(startFretText, SWT.LEFT);
		startFretMinDecoration.setImage(images.getImage(decorationImageKey));
		startFretMinDecoration.setDescriptionText(MessageFormat.format(InspectorMessages.FretsAndStringSection_warningStartingFretMustBeAtLeast, 3));
		startFretMinDecoration.hide();
		
        startFretButton = getWidgetFactory().createButton(fretsComposite, buttonApplyLabel, SWT.PUSH);
        startFretButton.addSelectionListener(startFretListener);
        
        // Both text fields are offset from the left by the starting-fret label's width plus 18
        // pixels, so they line up in one column whatever the label text's length.
        int labelWidth = fretCountLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x + 18;
        FormData fretCountData = new FormData();
        fretCountData.width = 30;
        fretCountData.left = new FormAttachment(0, labelWidth);
        fretCountText.setLayoutData(fretCountData);
        
        Label label = getWidgetFactory().createLabel(fretsComposite, InspectorMessages.FretsAndStringSection_labelFrets);
        FormData labelData = new FormData();
        labelData.left = new FormAttachment(0, 5);
        labelData.top = new FormAttachment(fretCountText, 0, SWT.CENTER);
        label.setLayoutData(labelData);
        
        FormData buttonData = new FormData();
		buttonData.left = new FormAttachment(fretCountText);
		buttonData.top = new FormAttachment(fretCountText, 0, SWT.CENTER);
		fretCountButton.setLayoutData(buttonData);
		
		FormData labelData2 = new FormData();
        labelData2.left = new FormAttachment(0, 5);
        labelData2.top = new FormAttachment(startFretText, 0, SWT.CENTER);
        fretCountLabel.setLayoutData(labelData2);
        
        FormData startFretTextData = new FormData();
		startFretTextData.width = 30;
		startFretTextData.left = new FormAttachment(0, labelWidth);
		// On Linux the gap is 1 pixel under GTK3 and -8 otherwise; on other platforms it is 0.
		startFretTextData.top = new FormAttachment(fretCountText, DisplaySettings.isLinux ? (DisplaySettings.isGtk3 ? 1 : -8) : 0);
		startFretText.setLayoutData(startFretTextData);
		
		FormData startFretButtonData = new FormData();
		startFretButtonData.left = new FormAttachment(startFretText);
		startFretButtonData.top = new FormAttachment(startFretText, 0, SWT.CENTER);
		startFretButton.setLayoutData(startFretButtonData);
		
		// The inherited label and combo pair goes under the starting-fret field, and the
		// checkboxes below attach to comboLabel.
		createLabelAndCombo(fretsComposite, InspectorMessages.RootsAndIntervalsSection_labelNoteMarkerDotLabelType, null);
        FormData typeLabel = new FormData();
        typeLabel.left = new FormAttachment(0, 5);
        typeLabel.top = new FormAttachment(startFretText, 4);
        setLabelLayoutData(typeLabel);

        FormData typeCombo = new FormData();
        typeCombo.left = new FormAttachment(comboLabel, DisplaySettings.isLinux ? 6 : (DisplaySettings.osMajorVersion >= 6 ? 18 : 26));
        typeCombo.top = new FormAttachment(comboLabel, 0, SWT.CENTER);
        setComboLayoutData(typeCombo);
        
        placeMarkersCheckbox = getWidgetFactory().createButton(fretsComposite, InspectorMessages.FretsAndStringSection_checkboxPlaceNoteMarkersByFretwires, SWT.CHECK);
        placeMarkersCheckbox.setToolTipText(InspectorMessages.FretsAndStringSection_checkboxPlaceNoteMarkersByFretwiresTooltip);
        FormData placeMarkersData = new FormData();
        placeMarkersData.left = new FormAttachment(0, 5);
        placeMarkersData.top = new FormAttachment(comboLabel);
        placeMarkersCheckbox.setLayoutData(placeMarkersData);
        
        showEdgesCheckbox = getWidgetFactory().createButton(fretsComposite, InspectorMessages.FretsAndStringSection_checkboxShowFretboardEdges, SWT.CHECK);
        showEdgesCheckbox.setToolTipText(InspectorMessages.FretsAndStringSection_checkboxShowFretboardEdgesTooltip);
        FormData showEdgesData = new FormData();
        showEdgesData.left = new FormAttachment(0, 5);
        // Each checkbox is placed 4 pixels up against the one above, which tightens the rows.
        showEdgesData.top = new FormAttachment(placeMarkersCheckbox, -4);
        showEdgesCheckbox.setLayoutData(showEdgesData);
        
        leftHandedCheckbox = getWidgetFactory().createButton(fretsComposite, InspectorMessages.FretsAndStringSection_checkboxLeftHanded, SWT.CHECK);
        leftHandedCheckbox.setToolTipText(InspectorMessages.FretsAndStringSection_checkboxLeftHandedTooltip);
        FormData leftHandedData = new FormData();
        leftHandedData.left = new FormAttachment(0, 5);
        leftHandedData.top = new FormAttachment(showEdgesCheckbox, -4);
        leftHandedCheckbox.setLayoutData(leftHandedData);
        
        Section section = getWidgetFactory().createSection(fretsComposite, Section.EXPANDED|Section.TITLE_BAR);
        section.setText(InspectorMessages.FretsAndStringSection_sectionTitleMuteOpenStringArea);
        FormData sectionData = new FormData();
        sectionData.left = new FormAttachment(0, 5);
        // Only on a Mac does the section stretch to the right edge, 4 pixels in.
        if(DisplaySettings.isMac)
        	sectionData.right = new FormAttachment(100, -4);
        sectionData.top = new FormAttachment(leftHandedCheckbox, 0);
		section.setLayoutData(sectionData);
        
		Composite muteAreaComposite = getWidgetFactory().createComposite(section);
		FormLayout layout2 = new FormLayout();
        if(DisplaySettings.isMac)
        	layout2.marginBottom = 2;
        muteAreaComposite.setLayout(layout2);
		
		showMuteAreaCheckbox = getWidgetFactory().createButton(muteAreaComposite, InspectorMessages.FretsAndStringSection_checkboxShowMuteOpenStringArea, SWT.CHECK);
		showMuteAreaCheckbox.setToolTipText(InspectorMessages.FretsAndStringSection_checkboxShowMuteOpenTooltip);
		FormData showMuteAreaData = new FormData();
		showMuteAreaData.left = new FormAttachment(0, 5);
		// A single-argument FormAttachment is a percentage of the parent's height. Both checkboxes
		// therefore sit at -3 percent, just above the composite's top.
		showMuteAreaData.top = new FormAttachment(-3);
		showMuteAreaCheckbox.setLayoutData(showMuteAreaData);
		
		fillMuteAreaCheckbox = getWidgetFactory().createButton(muteAreaComposite, InspectorMessages.FretsAndStringSection_checkboxFillMuteOpenStringArea, SWT.CHECK);
		fillMuteAreaCheckbox.setToolTipText(InspectorMessages.FretsAndStringSection_checkboxFillMuteOpenStringAreaTooltip);
		FormData fillMuteAreaData = new FormData();
		fillMuteAreaData.left = new FormAttachment(showMuteAreaCheckbox, 5);
		fillMuteAreaData.top = new FormAttachment(-3);
		fillMuteAreaCheckbox.setLayoutData(fillMuteAreaData);
        
        Label muteOpenMarkerSizeLabel = getWidgetFactory().createLabel(muteAreaComposite, InspectorMessages.FretsAndStringSection_labelMuteOpenMarkerSize);
        
        // Read-only, so only the entries added by getSelectedType can be chosen.
        markerSizeCombo = new Combo(muteAreaComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
        
        FormData label3Data = new FormData();
        label3Data.left = new FormAttachment(0, 5);
        label3Data.top = new FormAttachment(markerSizeCombo, 0, SWT.CENTER);
        muteOpenMarkerSizeLabel.setLayoutData(label3Data);
        
        FormData combo3Data = new FormData();
        combo3Data.left = new FormAttachment(muteOpenMarkerSizeLabel, DisplaySettings.isLinux ? 0 : 3);
        combo3Data.top = new FormAttachment(showMuteAreaCheckbox);
        markerSizeCombo.setLayoutData(combo3Data);
        
        // Fills the combo now, because refresh looks entries up by their descriptions.
        getSelectedType(markerSizeCombo);
        
        // setClient makes the mute composite the body of the titled section.
        section.setClient(muteAreaComposite);

        // The command listener and the decorations are created last, once every widget exists.
        createModel();
		createDecorations();
    }
    
    private void createModel() {
		model = new FretwireMoveListener(this, this);
	}
    
    @Override
    protected int getDecorationPosition() {
    	return SWT.RIGHT;
    }
    
    @Override
    protected void createDecorations() {
    	super.createDecorations();
    }
    
    /**
     * Adds SMALL and then DEFAULT, so their indices are 0 and 1. Each MarkerSize is stored as
     * widget data under its description, so the chosen text can be mapped back to the enum value.
     */
    private void getSelectedType(Combo combo) {
		combo.add(MarkerSize.SMALL.getDescription());
		combo.setData(MarkerSize.SMALL.getDescription(), MarkerSize.SMALL);
		combo.add(MarkerSize.DEFAULT.getDescription());
		combo.setData(MarkerSize.DEFAULT.getDescription(), MarkerSize.DEFAULT);
	}
    
    @Override
	protected PropertyChangeListener getSelectionListener() {
		return propertyListener;
	}
    
    
    @Override
	public void refresh() {
    	// Skips the whole refresh unless the input changed since the resetInputChanged call at the
    	// end of this method.
    	if(!isInputChanged())
    		return;
    	super.refresh();
    	
    	List notes = getSelectedParts();

		// The field's listeners are detached while setText runs, so the programmatic change is not
		// taken as user input. The modify validator is removed and re-added so it is registered
		// exactly once and still checks the new text. The digit-only verify listener is off during
		// setText, so the text is not filtered.
		fretCountText.removeSelectionListener(fretCountListener);
    	fretCountText.removeVerifyListener(verifyListener);
		fretCountText.removeModifyListener(fretCountValidator);
		fretCountText.addModifyListener(fretCountValidator);
		// Shows the first note's fret count only when all notes share it, and otherwise an empty
		// field. For example, counts 24, 24 and 22 give an empty field.
		fretCountText.setText(allSameFretCount(notes) ? String.valueOf(((Note) notes.get(0)).getFretCount()) : "");
		// savedFretCount holds exactly what this refresh displayed.
		savedFretCount = fretCountText.getText();
		fretCountText.addVerifyListener(verifyListener);
		fretCountText.addSelectionListener(fretCountListener);
		
		startFretText.removeSelectionListener(startFretListener);
		startFretText.removeVerifyListener(verifyListener);
		startFretText.removeModifyListener(startFretValidator);
		startFretText.addModifyListener(startFretValidator);
		startFretText.setText(allSameStartFret(notes) ? String.valueOf(((Note) notes.get(0)).getStartingFret()) : "");
		savedStartFret = startFretText.getText();
		startFretText.addVerifyListener(verifyListener);
		startFretText.addSelectionListener(startFretListener);
		
		// The checkbox is ticked only when every selected note has the flag; a single note without
		// it leaves the box unticked.
		placeMarkersCheckbox.removeSelectionListener(placeMarkersListener);
		placeMarkersCheckbox.setSelection(allPlaceMarkers(notes));
		placeMarkersCheckbox.addSelectionListener(placeMarkersListener);
		
		showEdgesCheckbox.removeSelectionListener(showEdgesListener);
		showEdgesCheckbox.setSelection(allShowEdges(notes));
		showEdgesCheckbox.addSelectionListener(showEdgesListener);
		
		leftHandedCheckbox.removeSelectionListener(leftHandedListener);
		leftHandedCheckbox.setSelection(allLeftHanded(notes));
		leftHandedCheckbox.addSelectionListener(leftHandedListener);
		
		showMuteAreaCheckbox.removeSelectionListener(showMuteAreaListener);
		showMuteAreaCheckbox.setSelection(allShowMuteArea(notes));
		showMuteAreaCheckbox.addSelectionListener(showMuteAreaListener);
		
		fillMuteAreaCheckbox.removeSelectionListener(fillMuteAreaListener);
		fillMuteAreaCheckbox.setSelection(allFillMuteArea(notes));
		fillMuteAreaCheckbox.addSelectionListener(fillMuteAreaListener);
        
        // Compares each note's marker size with the first note's. For example, SMALL, SMALL,
        // DEFAULT leaves match false, so the combo is deselected and the index set to -1.
        MarkerSize selectedType = ((Note) getSelectedParts().get(0)).getMuteOpenMarkerSize();
		boolean match = true;
		for(Iterator i = getSelectedParts().iterator(); i.hasNext(); ) {
			Note ga = (Note) i.next();
			if(match && (ga.getMuteOpenMarkerSize() == selectedType))
				match = true;
			else
				match = false;
		}

		markerSizeCombo.removeSelectionListener(markerSizeListener);


		if(match) {
			// indexOf finds the entry that getSelectedType added under the same description.
			markerSizeIndex = markerSizeCombo.indexOf(selectedType.getDescription());
			markerSizeCombo.select(markerSizeIndex);
		}
		else {
			markerSizeIndex = -1;
			markerSizeCombo.deselectAll();
		}

		markerSizeCombo.addSelectionListener(markerSizeListener);
		
		
		// Runs after the validators have seen the new text, so both apply buttons end every
		// refresh disabled, whatever the validators did during setText.
		fretCountButton.setEnabled(false);
		startFretButton.setEnabled(false);
		// Clears the flag tested at the top, so later refreshes with the same input return at
		// once.
		resetInputChanged();
	}

    /**
     * Stops at the first note with edges hidden. An empty collection returns true, as do the other
     * all-flag checks below.
     */
    private boolean allShowEdges(Collection notes) {
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(!note.isShowFretboardEdges())
				return false;
		}
		return true;
	}
    
    private boolean allLeftHanded(Collection notes) {
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(!note.isLeftHanded())
				return false;
		}
		return true;
	}
    
    private boolean allShowMuteArea(Collection notes) {
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(!note.isShowMuteOpenStringArea())
				return false;
		}
		return true;
	}
    
    private boolean allFillMuteArea(Collection notes) {
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(!note.isFillMuteOpenStringArea())
				return false;
		}
		return true;
	}
    
    private boolean allPlaceMarkers(Collection notes) {
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(!note.isPlaceNoteMarkersByFretwires())
				return false;
		}
		return true;
	}
    
    /**
     * A mode of -1 means no note has been read yet. The first note's count becomes the reference,
     * and every later note must equal it; once match turns false it stays false. An empty
     * collection returns true.
     */
    private boolean allSameFretCount(Collection notes) {
		int mode = -1;
		boolean match = true;
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(mode == -1)
				mode = note.getFretCount();
			if(match && (note.getFretCount() == mode))
				match = true;
			else
				match = false;
		}
		return match;
	}
    
    /**
     * Same scheme for the starting fret. For example, starting frets 1, 1 give true, and 1, 5 give
     * false.
     */
    private boolean allSameStartFret(Collection notes) {
		int mode = -1;
		boolean match = true;
		for(Iterator i=notes.iterator(); i.hasNext(); ) {
			Note note = (Note) i.next();
			if(mode == -1)
				mode = note.getStartingFret();
			if(match && (note.getStartingFret() == mode))
				match = true;
			else
				match = false;
		}
		return match;
	}

    @Override
    protected BaseSelection createHelper() {
    	return new NullSelection();
    }

    @Override
    protected Collection getModelItems() {
    	return Collections.emptyList();
    }

    @Override
    protected ColourSet getTypeOf(Note note) {
    	// The inherited combo shows and edits each note's note marker label type.
    	return note.getNoteMarkerLabelType();
    }

    /**
     * These static accessors give the package's listener and command classes, which receive this
     * section in their constructors, access to its private widgets and saved values.
     */
    static Button getFretCountButton(FretSection section) {
    	return section.fretCountButton;
    }

    static Button getStartFretButton(FretSection section) {
    	return section.startFretButton;
    }

    static Text getFretCountText(FretSection section) {
    	return section.fretCountText;
    }

    static List getSelectedPartsOf(FretSection section) {
    	return section.getSelectedParts();
    }

    static String getSavedFretCount(FretSection section) {
    	return section.savedFretCount;
    }

    static void setSavedFretCount(FretSection section, String value) {
    	section.savedFretCount = value;
    }

    static Text getStartFretText(FretSection section) {
    	return section.startFretText;
    }

    static String getSavedStartFret(FretSection section) {
    	return section.savedStartFret;
    }

    static void setSavedStartFret(FretSection section, String value) {
    	section.savedStartFret = value;
    }

    static Button getPlaceMarkersCheckbox(FretSection section) {
    	return section.placeMarkersCheckbox;
    }

    static Button getShowEdgesCheckbox(FretSection section) {
    	return section.showEdgesCheckbox;
    }

    static Button getLeftHandedCheckbox(FretSection section) {
    	return section.leftHandedCheckbox;
    }

    static Button getShowMuteAreaCheckbox(FretSection section) {
    	return section.showMuteAreaCheckbox;
    }

    static Button getFillMuteAreaCheckbox(FretSection section) {
    	return section.fillMuteAreaCheckbox;
    }

    static Combo getMarkerSizeCombo(FretSection section) {
    	return section.markerSizeCombo;
    }

    static int getMarkerSizeIndex(FretSection section) {
    	return section.markerSizeIndex;
    }

    static void setMarkerSizeIndex(FretSection section, int index) {
    	section.markerSizeIndex = index;
    }
    
	private static final String decorationImageKey = decode("".toCharArray());
	private static final String buttonApplyLabel = InspectorMessages.FretsAndStringSection_buttonApply;

	// Reverses the XOR masking applied to the stored string constant.
	private static String decode(char[] chars) {
		// The key is chosen by the index modulo 5, so the key sequence repeats every five
		// characters. The array is changed in place and the result is interned.
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 12;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 119;
				break;
			case 3:
				key = 83;
				break;
			default:
				key = 92;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

    @SuppressWarnings("unchecked")
    static List<Note> getSelectedFrets(FretSection section) {
        return section.getSelectedParts();
    }

    /**
     * Instance forms of the static accessors, for callers that already hold this section.
     */
    List getSelectedFrets() {
        return getSelectedParts();
    }

    Combo getMarkerSizeCombo() {
        return markerSizeCombo;
    }

    int getMarkerSizeIndex() {
        return markerSizeIndex;
    }

    void setMarkerSizeIndex(int index) {
        markerSizeIndex = index;
    }
}
