/*
 * Property section with a titled marker-dots area: a check box that shows the dots, round and oval
 * radio buttons for their shape, and an outline-only check box. refresh reads the selected Note
 * objects and sets each control to true only when every note agrees, detaching each control's
 * listener while setting it. It also records which shape radio fully applies and activates the
 * helper only when all dots are visible. The adapter listeners in this package act on the notes
 * and buttons through the static accessors.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourTargets;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.model.Note;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class FretboardMarkerDotsSection extends BasePropertySection {

	private Button fretDotsButton;
	private Button roundButton;
	private Button ovalButton;
	private Button outlineOnlyButton;
	/**
	 * The radio whose shape every selected note uses, or null when the notes are mixed; listeners
	 * update it through setSelectedButton.
	 */
	private Button selectedShapeButton;
	
	private final SelectionListener fretDotsListener = new InstrumentSelectionAdapter(this);
	private final SelectionListener outlineListener = new InstrumentOptionAdapter(this);
	/**
	 * One listener instance is shared by both shape radios.
	 */
	private final SelectionListener shapeListener = new InstrumentRadioAdapter(this);
	
	/**
	 * Single fixed entry returned by getPropertyIds, decoded once when the class loads.
	 */
	private static final List fixedEntries = Collections.singletonList(decode(""));
	
	// Unmasks a string kept in encoded form.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			// The key cycles through five values by position, as in the other decode helpers, but
			// with its own keys.
			switch(index % 5) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 27;
				break;
			default:
				key = 80;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
	
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);

		Composite client = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.spacing = 2;
		client.setLayout(layout);

		// An expanded section with a title bar, spanning the client's width less a four-pixel
		// right margin.
		Section markerDotsSection = getWidgetFactory().createSection(client,
				Section.EXPANDED | Section.TITLE_BAR);
		markerDotsSection.setText(InspectorMessages.FretboardMarkerDotsSection_sectionTitle);
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 5);
		fd.top = new FormAttachment(0, 4);
		fd.right = new FormAttachment(100, -4);
		markerDotsSection.setLayoutData(fd);
				
		Composite dotsComposite = getWidgetFactory().createComposite(markerDotsSection);
		GridLayout gl = new GridLayout(1, false);
		gl.verticalSpacing = 4;
		gl.marginTop = 2;
		gl.marginWidth = gl.marginHeight = gl.marginBottom = 0;
		dotsComposite.setLayout(gl);
		
		fretDotsButton = getWidgetFactory().createButton(dotsComposite,
				InspectorMessages.FretboardMarkerDotsSection_buttonFretMarkerDots, SWT.CHECK);
		// Create option buttons
		Composite shapeComposite = getWidgetFactory().createComposite(dotsComposite);
		RowLayout row = new RowLayout();
		row.marginRight = row.marginLeft = row.marginTop = row.marginBottom = 0;
		row.spacing = 2;
		shapeComposite.setLayout(row);
		// Indents the shape row nine pixels so it sits under the dots check box.
		GridData gd = GridDataFactory.fillDefaults().indent(9, 0).create();
		shapeComposite.setLayoutData(gd);

		roundButton = getWidgetFactory().createButton(shapeComposite,
				InspectorMessages.FretboardMarkerDotsSection_round, SWT.RADIO);
		ovalButton = getWidgetFactory().createButton(shapeComposite,
				InspectorMessages.FretboardMarkerDotsSection_oval, SWT.RADIO);
		outlineOnlyButton = getWidgetFactory().createButton(shapeComposite,
				InspectorMessages.FretboardMarkerDotsSection_outlineOnly, SWT.CHECK);
		// The composite is set as the section's client only after all its children exist.
		markerDotsSection.setClient(dotsComposite);
	}

	/**
	 * With an empty selection every all* check returns true, so all four controls end up checked,
	 * including both radios. With one oval and one round note, allFilled and allNotFilled are both
	 * false, so neither radio is checked and selectedShapeButton becomes null.
	 */
	public void refresh() {
		
		if(!isInputChanged()) {
			return;
		}
		
		final Collection selectedNotes = getSelectedParts();
		final boolean allMarkerDots = allDotsVisible(selectedNotes);
		final boolean allOutlined = allOutlined(selectedNotes);
		final boolean allNotFilled = allNotFilled(selectedNotes);
		final boolean allFilled = allFilled(selectedNotes);
		
		fretDotsButton.removeSelectionListener(fretDotsListener);
		fretDotsButton.setSelection(allMarkerDots);
		fretDotsButton.addSelectionListener(fretDotsListener);
		
		outlineOnlyButton.removeSelectionListener(outlineListener);
		outlineOnlyButton.setSelection(allOutlined);
		outlineOnlyButton.addSelectionListener(outlineListener);
		
		roundButton.removeSelectionListener(shapeListener);
		roundButton.setSelection(allNotFilled);
		roundButton.addSelectionListener(shapeListener);
		
		ovalButton.removeSelectionListener(shapeListener);
		ovalButton.setSelection(allFilled);
		ovalButton.addSelectionListener(shapeListener);
		
		// The oval radio wins when both flags are true, which happens only for an empty selection.
		selectedShapeButton = (allFilled ? ovalButton
				: allNotFilled ? roundButton : null);
		
		// The helper is active only when every selected note shows its marker dots.
		setHelperActive(allMarkerDots);
		
		resetInputChanged();
	}
	
	/**
	 * True when no note uses oval dots, meaning all are round; true for an empty collection.
	 */
	private boolean allNotFilled(Collection list) {
		for(Iterator iter = list.iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			if(note.isOvalMarkerDots()) {
				return false;
			}
		}
		return true;
	}
	
	private boolean allFilled(Collection list) {
		for(Iterator iter = list.iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			if(!note.isOvalMarkerDots()) {
				return false;
			}
		}
		return true;
	}
	
	private boolean allOutlined(Collection list) {
		for(Iterator iter = list.iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			if(!note.isMarkerDotsOutlined()) {
				return false;
			}
		}
		return true;
	}
	
	private boolean allDotsVisible(Collection list) {
		for(Iterator iter = list.iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			if(!note.isMarkerDotsVisible()) {
				return false;
			}
		}
		return true;
	}

	protected BaseSelection createHelper() {
		return new InstrumentTreeContents(this);
	}

	/**
	 * Wraps the two radios and the outline check box as colour targets; the dots check box is not
	 * included. The buttons are null until createControls has run.
	 */
	protected Collection getModelItems() {
		List controls = new ArrayList();
		controls.add(ColourTargets.forControl(roundButton));
		controls.add(ColourTargets.forControl(ovalButton));
		controls.add(ColourTargets.forControl(outlineOnlyButton));
		return controls;
	}

	static List getSelectedNotes(FretboardMarkerDotsSection section) {
		return section.getSelectedParts();
	}

	static Button getFretDotsButton(FretboardMarkerDotsSection section) {
		return section.fretDotsButton;
	}

	static Button getOutlineOnlyButton(FretboardMarkerDotsSection section) {
		return section.outlineOnlyButton;
	}

	static Button getOvalButton(FretboardMarkerDotsSection section) {
		return section.ovalButton;
	}

	static Button getSelectedShapeButton(FretboardMarkerDotsSection section) {
		return section.selectedShapeButton;
	}

	static void setSelectedButton(FretboardMarkerDotsSection section, Button button) {
		section.selectedShapeButton = button;
	}

	/**
	 * The shared list is a singleton list, so callers cannot modify it.
	 */
	static List getPropertyIds() {
		return fixedEntries;
	}
}
