/*
 * Property section that picks a dot-label style for the selected fingering markers and can apply
 * it to the whole fretboard. A read-only combo lists a default entry at index 0, then one entry
 * per ColourSet value, and each entry's description string maps back to its ColourSet through the
 * combo's data. refresh derives the combo index and checkbox state from the selection, with
 * listeners detached, and applyDotLabel turns the checkbox state into one compound command on the
 * command stack. Two caption decorations warn when an interval label lacks a root or a fingering
 * label lacks finger numbers. Static accessors expose the section's state to its listener and
 * model classes.
 */
package a.c.l.marker;

import app.editor.command.dot.ChangeLabelOverrideCommand;
import app.editor.command.dot.ClearLabelOverrideCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.inspector.colour.ColourTarget;
import app.inspector.colour.ColourTargets;
import app.inspector.sections.WarningMessages;
import app.core.model.ColourSet;
import app.core.model.Fingering;
import app.model.DecorationType;
import app.core.model.NoteException;
import app.platform.DisplaySettings;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ButtonLabelFactory;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class DotLabelOverrideSection extends BasePropertySection {
	private static final List defaultList = Collections.singletonList(decodeToString(decodeChars("")));
	/**
	 * Shown as combo entry 0, which means "no override" and carries no ColourSet data.
	 */
	private static final String defaultDotLabel = InspectorMessages.NoteMarkerDotLabelOverrideSection_defaultDotLabelDescription; 
	private static final String iconKey = decodeToString(decodeChars(""));
	private Label labelCaption;
	private Combo labelCombo;
	private Button applyToAllButton;
	private Label applyToAllLabel;
	private SelectionListener comboSelectionListener;
	private SelectionListener buttonSelectionListener;
	private PropertyChangeListener propertyListener;
	private ControlDecoration intervalDecoration;
	private ControlDecoration fingeringDecoration;
	/**
	 * Combo index shared by every selected fingering, or -1 when they differ; listeners can also
	 * set it through setSelectedIndex.
	 */
	private int selectedIndex;
	/**
	 * Only written and read through setUpdatingFlag and isUpdating.
	 */
	private boolean updatingFlag;

	/**
	 * Each listener is created once, so refresh can remove and re-add the same instance by
	 * identity.
	 */
	public DotLabelOverrideSection () {
		comboSelectionListener = new DotLabelSelectionListener(this);
		buttonSelectionListener = new DotLabelRefreshListener(this);
		propertyListener = new DotLabelPropertyListener(this);
	}

	/**
	 * The checkbox decides the whole command: when checked, each fingering gets the combo's style
	 * with the fretboard-wide flag set; when unchecked, each fingering's override is cleared.
	 */
	private void applyDotLabel() {
		CompoundCommand command = new CompoundCommand();
		if(applyToAllButton.getSelection()) {
			command.setLabel(InspectorMessages.NoteMarkerDotLabelOverrideSection_commandApplyNoteMarkerLabelToWholeFretboard);
		} else {
			command.setLabel(InspectorMessages.NoteMarkerDotLabelOverrideSection_commandResetFretboardNoteMarkerLabelOverride);
		}
		for(Iterator it = getSelectedParts().iterator(); it.hasNext(); ) {
			Fingering fingering = (Fingering) it.next();
			if(applyToAllButton.getSelection()) {
				// Needs a selected combo entry other than entry 0: getItem rejects index -1, and
				// entry 0 has no ColourSet data, so the cast result would be null.
				String item = labelCombo.getItem(labelCombo.getSelectionIndex());
				// Converts by enum constant name, so each ColourSet name must also exist in
				// DecorationType; otherwise valueOf throws IllegalArgumentException.
				command.add(new ChangeLabelOverrideCommand(fingering, DecorationType.valueOf(((ColourSet) labelCombo.getData(item)).name()), true));
			} else {
				command.add(new ClearLabelOverrideCommand(fingering, false, true));
			}
		}
		// Added to the same compound command, so the checkbox change runs and undoes together with
		// the label changes.
		command.add(new CheckboxSelectionCommand(applyToAllButton));
		// Running the compound through the command stack makes the whole change a single undo
		// step.
		getCommandStack().execute(command);
	}
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);

		// The section panel is placed in its own form composite, 5 px in from the left edge and 4
		// px in from the right.
		parent = createFormComposite(parent);
		Section panel = page.getWidgetFactory().createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TITLE_BAR);
		panel.setText(InspectorMessages.NoteMarkerDotLabelOverrideSection_title);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 5);
		data.right = new FormAttachment(100, -4);
		panel.setLayoutData(data);
		
		Composite container = createFormComposite(panel);
		// Two columns hold the caption and the combo; the checkbox row below spans both.
		GridLayout g = new GridLayout(2, false);
		g.marginLeft = 6;
		g.marginHeight = 0;
		g.horizontalSpacing = 0;
		g.verticalSpacing = 0;
		container.setLayout(g);

		labelCaption = getWidgetFactory().createLabel(container, InspectorMessages.NoteMarkerDotLabelOverrideSection_labelLabelStyle);
		labelCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The indent and vertical shift depend on platform display flags: 6 px horizontally and -5
		// px vertically when those flags are set, otherwise 0.
		GridDataFactory.swtDefaults().indent(DisplaySettings.indentCombos?6:0, DisplaySettings.raiseCombos?-5:0).applyTo(labelCombo);

		Composite wrapper = new Composite(container, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(2).spacing(0,0).applyTo(wrapper);
		GridDataFactory.swtDefaults().span(2,1).indent(8, DisplaySettings.flushCheckboxes?0:2).applyTo(wrapper);

		// The factory returns the check button at [0] and its label at [1]; both casts depend on
		// that order.
		Control[] controls = ButtonLabelFactory.createButtonWithLabel(wrapper, SWT.CHECK, getWidgetFactory(), InspectorMessages.NoteMarkerDotLabelOverrideSection_buttonApplyOverrideToWholeFretboardText, buttonSelectionListener);
		applyToAllButton = (Button) controls[0];
		applyToAllButton.setToolTipText(InspectorMessages.NoteMarkerDotLabelOverrideSection_buttonApplyOverrideToWholeFretboardTooltip);
		applyToAllLabel = (Label) controls[1];
		
		// The combo must be filled before refresh selects an index in it.
		populateLabelChoices();
		
		panel.setClient(container);
		// Decorations attach to labelCaption, so they must be created after the caption exists.
		updateDecorations();
	}

	protected void updateDecorations() {
		intervalDecoration = createIntervalDecoration(labelCaption);
		fingeringDecoration = createFingeringDecoration(labelCaption);
	}
	
	/**
	 * Both decorations sit left of the caption and use the same workbench shared image; only the
	 * description text tells them apart.
	 */
	private ControlDecoration createIntervalDecoration(Control control) {
		ControlDecoration cd = new ControlDecoration(control, SWT.LEFT);
		Image image = PlatformUI.getWorkbench().getSharedImages().getImage(iconKey);
		cd.setImage(image);
		cd.setDescriptionText(WarningMessages.noRootSetWarning);
		return cd;		
	}

	private ControlDecoration createFingeringDecoration(Control control) {
		ControlDecoration cd = new ControlDecoration(control, SWT.LEFT);
		Image image = PlatformUI.getWorkbench().getSharedImages().getImage(iconKey);
		cd.setImage(image);		
		cd.setDescriptionText(WarningMessages.noFingeringSetWarning);
		return cd;
	}

	/**
	 * Sets the visibility state of the decorations that provide error
	 * or warning indicators/messages on the Dot Label override controls.
	 */
	private void updateDecorationVisibility() {
		// Both are hidden first, so at most the one matching the current combo choice is shown
		// again.
		intervalDecoration.hide();
		fingeringDecoration.hide();
		int selectionIndex = labelCombo.getSelectionIndex();
		// Entry 0 (the default) and -1 (mixed or empty) show no warning.
		if(selectionIndex > 0) {
			ColourSet item = (ColourSet) labelCombo.getData(labelCombo.getItem(selectionIndex));
			switch(item) {
			case INTERVAL: {
				// Only the first selected fingering's marked note is checked for a root.
				Fingering fingering = (Fingering) getSelectedParts().get(0);
				if(!fingering.getMarkedNote().hasRoot()) {
					intervalDecoration.show();
				}
				break;
			}
			case FINGERING: {
				// One fingering without a finger number is enough to show the warning; the inner
				// break ends the loop.
				for(Iterator it = getSelectedParts().iterator(); it.hasNext(); ) {
					Fingering fingering = (Fingering) it.next();
					if(fingering.getFingerNumber() == null) {
						fingeringDecoration.show();
						break;
					}
				}
				break;
			}
			default:
			}
		}
	}
		
	/**
	 * The order is entry 0 for the default, then ColourSet.values() in declaration order. Data is
	 * keyed by description string, so two ColourSets with the same description would share one key
	 * and the later value would replace the earlier.
	 */
	private void populateLabelChoices() {
		labelCombo.add(defaultDotLabel);
		for(ColourSet colourSet : ColourSet.values()) {
			labelCombo.add(colourSet.getDescriptionSingular());
			labelCombo.setData(colourSet.getDescriptionSingular(), colourSet);
		}
	}

	/**
	 * Flat form composite with FormLayout, 3 px left margin and 3 px spacing between attached
	 * children.
	 */
	private Composite createFormComposite(Composite parent) {
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.spacing =3;
		composite.setLayout(layout);
		return composite;
	}

	public void refresh() {
		// Repeats the work only after the input has changed; resetInputChanged at the end clears
		// that state.
		if(!isInputChanged()) {
			return;
		}			
		// Listeners are detached while the widgets are set from the model, so these updates are
		// not handled as user edits.
		labelCombo.removeSelectionListener(comboSelectionListener);
		List selectedParts = getSelectedParts();
		// Requires a non-empty selection, because get(0) throws otherwise. Example: combo indices
		// 2, 2, 3 give -1 at the third fingering, so the combo is deselected; 2, 2, 2 selects
		// entry 2.
		int tmpIndex = getSelectionIndexFor((Fingering) selectedParts.get(0));
		for(Iterator iterator = selectedParts.iterator(); iterator.hasNext(); ) {
			Fingering fingering = (Fingering) iterator.next();
			int otherIndex = getSelectionIndexFor(fingering);
			if(otherIndex != tmpIndex) {
				tmpIndex = -1;
				break;
			}
		}
		selectedIndex = tmpIndex;
		if(selectedIndex == -1) {
			labelCombo.deselectAll();
		} else {
			labelCombo.select(selectedIndex);
		}
		applyToAllButton.removeSelectionListener(buttonSelectionListener);
		// The checkbox is ticked only when every selected fingering has a fretboard-wide label
		// override for its note.
		applyToAllButton.setSelection(hasUniformRootState());
		applyToAllButton.addSelectionListener(buttonSelectionListener);
		labelCombo.addSelectionListener(comboSelectionListener);

		updateDecorationVisibility();
		// The helper is active only when the first selected fingering has a label style, either
		// its own or fretboard-wide.
		setHelperActive(hasDotLabel((Fingering) getSelectedParts().get(0)));
		
		resetInputChanged();
	}

	/**
	 * Returns 0 (the default entry) when the fingering has no override of its own or
	 * fretboard-wide, or when a NoteException occurs; otherwise it returns the combo position of
	 * the style's description, which is -1 if that description is missing.
	 */
	private final int getSelectionIndexFor(Fingering fingering) {
		int result = 0;
		try {
			if(fingering.isLabelOverridden() || fingering.getMarkedNote().hasLabelOverride(fingering.getSpelling().getNote())) {
				result = labelCombo.indexOf(fingering.getLabelStyle().getDescriptionSingular());
			}
		} catch(NoteException e) {}
		return result;
	}
	
	/**
	 * The first fingering sets the expected flag, and any mismatch or NoteException returns false.
	 * Examples: all true gives true; all false gives false; true, false gives false. The first
	 * element is checked twice, which does not change the result.
	 */
	private boolean hasUniformRootState() {
		List list = getSelectedParts();
		Fingering fingering = (Fingering) list.get(0);
		boolean flag;
		try {
			flag = fingering.getMarkedNote().hasLabelOverride(fingering.getSpelling().getNote());
		} catch (NoteException e) {
			flag = false;
		}
		for(Iterator it = list.iterator(); it.hasNext(); ) {
			fingering = (Fingering) it.next();
			try {
				if(flag != fingering.getMarkedNote().hasLabelOverride(fingering.getSpelling().getNote())) {
					return false;
				}
			} catch (NoteException e) {
				return false;
			}
		}
		return flag;
	}

	@Override
	protected PropertyChangeListener getSelectionListener() {
		return propertyListener;
	}

	@Override
	protected Collection getModelItems() {
		// The checkbox and the toggle controls are the targets handed to the base section.
		return Arrays.asList(new ColourTarget[] {
				ColourTargets.forControl(applyToAllButton),
				new ToggleControls(this),
		});
	}

	@Override
	protected BaseSelection createHelper() {
		return new DotLabelModel(this);
	}
	
	/**
	 * Determines whether a label style applies to the given marker, either through
	 * its own override or through the fretboard-wide override for its note.
	 * 
	 * @param fingering the fingering model to test.
	 * @return <code>true</code> if a label style applies; <code>false</code> otherwise.
	 */
	private boolean hasDotLabel(Fingering fingering) {
		try {
			if(fingering.isLabelOverridden() || fingering.getMarkedNote().hasLabelOverride(fingering.getSpelling().getNote())) {
				return true;
			}
		} catch(NoteException e) {}
		// A NoteException during the note lookup falls through to false.
		return false;
	}

	// Accessors used by the listeners and models that belong to this section.
	static int getSelectedIndex(DotLabelOverrideSection section) {
		return section.selectedIndex;
	}

	static Combo getLabelCombo(DotLabelOverrideSection section) {
		return section.labelCombo;
	}

	static String getDefaultLabelDescription() {
		return defaultDotLabel;
	}

	static List getSelectedItems(DotLabelOverrideSection section) {
		return section.getSelectedParts();
	}

	static Button getApplyButton(DotLabelOverrideSection section) {
		return section.applyToAllButton;
	}

	static void setUpdatingFlag(DotLabelOverrideSection section, boolean updating) {
		section.updatingFlag = updating;
	}

	/**
	 * Lets listeners record the chosen index; the next refresh that runs replaces it.
	 */
	static void setSelectedIndex(DotLabelOverrideSection section, int index) {
		section.selectedIndex = index;
	}

	static void applyLabelFromState(DotLabelOverrideSection section) {
		section.applyDotLabel();
	}

	static boolean isUpdating(DotLabelOverrideSection section) {
		return section.updatingFlag;
	}

	static void refreshDecorations(DotLabelOverrideSection section) {
		section.updateDecorationVisibility();
	}

	static Label getApplyLabel(DotLabelOverrideSection section) {
		return section.applyToAllLabel;
	}

	static boolean canLabel(DotLabelOverrideSection section, Fingering fingering) {
		return section.hasDotLabel(fingering);
	}

	/**
	 * Single-element immutable list from Collections.singletonList, so callers cannot change it.
	 */
	static List getDefaultList() {
		return defaultList;
	}

	// Reverses the string obfuscation applied to the constants of this class.
	private static char[] decodeChars(String encoded) {
		// Changes only a one-character input, XOR-ing it with 0x71; longer inputs come back
		// unchanged, for example a two-character one.
		char[] chars = encoded.toCharArray();
		if(chars.length > 0 && chars.length < 2) {
			chars[0] ^= 0x71;
		}
		return chars;
	}

	/**
	 * XORs each character in place with a mask picked by position modulo 5 (117, 50, 12, 50, 113);
	 * for example, position 7 gives 7 % 5 = 2 and mask 12. The result is interned, so equal
	 * strings share one instance.
	 */
	private static String decodeToString(char[] chars) {
		int n = 0;
		while (n < chars.length) {
			int mask;
			switch(n % 5) {
			case 0:
				mask = 117;
				break;
			case 1:
				mask = 50;
				break;
			case 2:
				mask = 12;
				break;
			case 3:
				mask = 50;
				break;
			default:
				mask = 113;
				break;
			}
			chars[n] = (char) (chars[n] ^ mask);
			n++;
		}
		return new String(chars).intern();
	}
}
