/*
 * Builds the wizard page where the scale's root, position, marker style and side options are
 * picked, and turns those widgets into the values the wizard reads when it finishes. Each combo,
 * radio and spinner calls validate on selection, and validatePage reports the first missing or bad
 * choice as the page's error. The notes and the scale name come from the wizard's starting page, a
 * ScaleTypeWizardPage, so setVisible rebuilds the run list each time this page is shown. The
 * getters read the widgets directly, so they work only after createControl and, for the root, only
 * once validation has passed.
 */
package scale.wizard;

import app.core.generator.ScaleRecordSet;
import app.core.generator.data.history.store.ScaleCommandHistory;
import app.core.model.MarkerStyle;
import app.core.model.ScaleElement;
import app.music.model.Config;
import app.music.model.Element;
import app.music.theory.NoteName;
import app.music.theory.scale.NoteLabeler;
import app.music.theory.scale.format.NoteNameFormatter;
import app.plugin.Criteria;
import app.plugin.GeneratorMessages;
import generator.ui.GeneratorUiMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Widget;

/**
 * Page for the options of the scale to apply: the root note, which position to
 * take (a CAGED shape, a three-note-per-string run or a fret range), the marker
 * style and what to change on the fretboards besides.
 */
public class ScaleOptionsWizardPage extends ScaleNameHolderPage {
	public static boolean flowFlag;

	/** The highest fret the fret range offers, and that a generated scale may reach. */
	public static final int LAST_FRET = 24;

	/**
	 * The scale elements the wizard works on; allSixStrings casts each one to ScaleElement.
	 */
	private final Collection elements;

	private Combo rootCombo;

	private Button cagedButton;

	private Combo shapeCombo;

	private Button runButton;

	private Combo runCombo;

	private Button rangeButton;

	private Spinner fromSpinner;

	private Spinner toSpinner;

	private Button openStringsButton;

	private Combo styleCombo;

	private Button hollowButton;

	private Button clearButton;

	private Button titleButton;

	private Button adjustButton;

	public ScaleOptionsWizardPage(Collection elements) {
		super("scaleOptions", GeneratorUiMessages.ScalePositionWizardPage2_title, null); //$NON-NLS-1$
		setDescription(GeneratorUiMessages.ScalePositionWizardPage2_description);
		this.elements = elements;
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Three columns: a row is either a label or radio in the first cell with a control
		// spanning the other two, or three one-cell controls, as in the fret range row.
		container.setLayout(new GridLayout(3, false));
		SelectionAdapter revalidate = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}
		};

		new Label(container, SWT.NONE).setText(GeneratorUiMessages.ScalePositionWizardPage2_labelRootNote);
		rootCombo = combo(container, 2, revalidate);
		NoteLabeler labeler = new NoteLabeler();
		// One item per NoteName in enum order; getDefaultValue maps the selected index to the
		// Config value at the same position.
		for (NoteName note : NoteName.values()) {
			rootCombo.add(NoteNameFormatter.getInstance().format(labeler.labelFor(note, Collections.<NoteName>emptySet())));
		}

		Label position = new Label(container, SWT.NONE);
		position.setText(GeneratorUiMessages.ScalePositionWizardPage2_labelPosition);
		position.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		cagedButton = radio(container, GeneratorUiMessages.ScalePositionWizardPage2_radioBtnCagedShape, revalidate);
		shapeCombo = combo(container, 2, revalidate);
		shapeCombo.setItems(new String[] { GeneratorMessages.CagedShape_position1_E_shape,
				GeneratorMessages.CagedShape_position2_D_shape, GeneratorMessages.CagedShape_position3_C_shape,
				GeneratorMessages.CagedShape_position4_A_shape, GeneratorMessages.CagedShape_position5_G_shape });
		// CAGED shapes are offered only when every fretboard has six strings; otherwise the radio
		// and combo are disabled and a full-width label says why.
		if (!allSixStrings()) {
			cagedButton.setEnabled(false);
			shapeCombo.setEnabled(false);
			Label unsupported = new Label(container, SWT.NONE);
			unsupported.setText(GeneratorUiMessages.ScalePositionWizardPage2_labelCagedShapesNotSupported);
			unsupported.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		}

		runButton = radio(container, GeneratorUiMessages.ScalePositionWizardPage2_radioBtnThreeNotePerString, revalidate);
		// Left empty here and filled in setVisible, because the number of runs depends on the
		// notes chosen on the starting page.
		runCombo = combo(container, 2, revalidate);

		rangeButton = radio(container, GeneratorUiMessages.ScalePositionWizardPage2_radioBtnBetweenFrets, revalidate);
		fromSpinner = spinner(container, 0, revalidate);
		toSpinner = spinner(container, 4, revalidate);

		openStringsButton = check(container, GeneratorUiMessages.ScalePositionWizardPage2_checkboxAllowOpenStringsText);
		openStringsButton.setToolTipText(GeneratorUiMessages.ScalePositionWizardPage2_checkboxAllowOpenStringsTooltip);

		new Label(container, SWT.NONE).setText(GeneratorUiMessages.ScalePositionWizardPage2_labelNoteMarkerStyle);
		styleCombo = combo(container, 1, revalidate);
		styleCombo.setItems(new String[] { GeneratorUiMessages.ScalePositionWizardPage2_styleCircle,
				GeneratorUiMessages.ScalePositionWizardPage2_styleDiamond, GeneratorUiMessages.ScalePositionWizardPage2_styleSquare,
				GeneratorUiMessages.ScalePositionWizardPage2_styleTriangle });
		styleCombo.select(0);
		// Made without check, so it takes the one cell left after the style label and combo
		// instead of a full row.
		hollowButton = new Button(container, SWT.CHECK);
		hollowButton.setText(GeneratorUiMessages.ScalePositionWizardPage2_checkboxHollow);

		clearButton = check(container, GeneratorUiMessages.ScalePositionWizardPage2_checkboxClearExistingNoteMarkers);
		clearButton.setSelection(true);
		titleButton = check(container, GeneratorUiMessages.ScalePositionWizardPage2_checkboxSetFretboardTitle);
		adjustButton = check(container, GeneratorUiMessages.ScalePositionWizardPage2_checkboxAdjustVisibleRange);

		setControl(container);
		validate();
	}

	/**
	 * An empty collection counts as all six strings and returns true.
	 */
	private boolean allSixStrings() {
		for (Iterator i = elements.iterator(); i.hasNext();) {
			if (((ScaleElement) i.next()).getDefinition().getFretboard().getLayout().getStringCount() != 6) {
				return false;
			}
		}
		return true;
	}

	private static Combo combo(Composite parent, int span, SelectionAdapter listener) {
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
		combo.addSelectionListener(listener);
		return combo;
	}

	private static Button radio(Composite parent, String text, SelectionAdapter listener) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(text);
		button.addSelectionListener(listener);
		return button;
	}

	private static Spinner spinner(Composite parent, int value, SelectionAdapter listener) {
		Spinner spinner = new Spinner(parent, SWT.BORDER);
		// The given value, bounds 0 to LAST_FRET, no digits, step 1 and page step 5, so neither
		// end of the range can pass the last fret a scale may reach.
		spinner.setValues(value, 0, LAST_FRET, 0, 1, 5);
		spinner.addSelectionListener(listener);
		return spinner;
	}

	/**
	 * Check boxes get no revalidation listener, because none of them can make the page invalid.
	 */
	private static Button check(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		return button;
	}

	/** Lists one run per note of the chosen scale, keeping the choice where it still exists. */
	public void setVisible(boolean visible) {
		if (visible) {
			// With run 6 selected and a new scale of five notes, items 1 to 5 are listed and index
			// 5 is not below 5, so -1 leaves the rebuilt combo with no selection and validate
			// reports a missing position if the run radio is on.
			int selected = runCombo.getSelectionIndex();
			runCombo.removeAll();
			for (int i = 1; i <= getTypePage().getSelectedNotes().size(); i++) {
				runCombo.add(MessageFormat.format(GeneratorUiMessages.ScalePositionWizardPage2_comboItemPositionNumber,
						new Object[] { Integer.valueOf(i) }));
			}
			runCombo.select(selected < runCombo.getItemCount() ? selected : -1);
			validate();
		}
		super.setVisible(visible);
	}

	private ScaleTypeWizardPage getTypePage() {
		return (ScaleTypeWizardPage) getWizard().getStartingPage();
	}

	protected boolean validatePage(boolean recursive) {
		String error = null;
		// The checks run in order and only the first error is shown; the root is checked first, so
		// getDefaultValue never sees index -1 once the page is valid.
		if (rootCombo.getSelectionIndex() < 0) {
			error = GeneratorUiMessages.ScalePositionWizardPage2_messageNoRootNoteSelected;
		} else if (cagedButton.getSelection() && shapeCombo.getSelectionIndex() < 0) {
			error = GeneratorUiMessages.ScalePositionWizardPage2_messageNoShapeSelected;
		} else if (runButton.getSelection() && runCombo.getSelectionIndex() < 0
				|| !cagedButton.getSelection() && !runButton.getSelection() && !rangeButton.getSelection()) {
			// Reached when the run radio is on with no run chosen, or when no position radio is on
			// at all, because && binds before ||.
			error = GeneratorUiMessages.ScalePositionWizardPage2_messageNoPositionSelected;
		} else if (rangeButton.getSelection() && fromSpinner.getSelection() > toSpinner.getSelection()) {
			// Equal bounds pass, so a range such as 5 to 5 is valid.
			error = GeneratorUiMessages.ScalePositionWizardPage2_messageRangeNotValid;
		}
		setErrorMessage(error);
		return error == null;
	}

	public ScaleRecordSet getRecordSet() {
		List<Element> intervals = new ArrayList<Element>();
		for (NoteName note : getTypePage().getSelectedNotes()) {
			// Each selected note is mapped by its ordinal to the Element at the same position in
			// Element.values().
			intervals.add(Element.values()[note.ordinal()]);
		}
		Object position = null;
		if (cagedButton.getSelection()) {
			// The shape index picks the Criteria value at the same position, so the order of the
			// five combo items is tied to the order of Criteria.values().
			position = Criteria.values()[shapeCombo.getSelectionIndex()];
		} else if (runButton.getSelection()) {
			// Runs are numbered from 1, so the first item, index 0, gives 1; the fret range leaves
			// the position null, and its bounds are read through getStart and getEnd.
			position = Integer.valueOf(runCombo.getSelectionIndex() + 1);
		}
		// The style index, 0 to 3 in the order circle, diamond, square, triangle, together with
		// the hollow box, gives the marker style.
		return new ScaleRecordSet((Config) getDefaultValue(), intervals, position, openStringsButton.getSelection(),
				MarkerStyle.of(styleCombo.getSelectionIndex(), hollowButton.getSelection()));
	}

	/** Adds the scale applied to the history. */
	public void finish() {
		// Records the same text that getValue builds, so the history lists the root with the scale
		// name.
		ScaleCommandHistory.getInstance().add(String.valueOf(getValue()));
	}

	public boolean isClearExisting() {
		return clearButton.getSelection();
	}

	public int getStart() {
		return fromSpinner.getSelection();
	}

	public int getEnd() {
		return toSpinner.getSelection();
	}

	public Object getDefaultValue() {
		// An index of -1, when no root is chosen, would throw ArrayIndexOutOfBoundsException;
		// validatePage rejects that state first.
		return Config.values()[rootCombo.getSelectionIndex()];
	}

	public boolean isSetValue() {
		return titleButton.getSelection();
	}

	/** The root note and the name of the scale, such as "G Ionian". */
	public Object getValue() {
		// A name typed on the name page wins; an empty or null one falls back to the starting
		// page's scale name.
		String name = scaleName != null && scaleName.length() > 0 ? scaleName : getTypePage().getScaleName();
		// When both names are null the title is the root alone, such as "G"; otherwise one space
		// joins the root and the name.
		return rootCombo.getText() + (name == null ? "" : " " + name); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isAdjustRange() {
		return adjustButton.getSelection();
	}
}
