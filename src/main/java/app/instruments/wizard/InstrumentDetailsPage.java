/*
 * Wizard page for naming a tuning and choosing the open note of each string. showStrings builds
 * one read-only note combo per string of the current instrument on a draw2d canvas, where
 * StringsFigure draws the nut and the strings. Every name edit or combo choice runs validate,
 * which sets the error message and whether the page is complete. getDiagramName and getElementList
 * read the entries back, and getInstrument wraps them in a new Tuning. The static accessors hand
 * the figure, combos and canvas to other classes in the package.
 */
package app.instruments.wizard;

import app.instrument.data.model.InstrumentDefinition;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.instrument.ui.InstrumentsUiMessages;
import app.model.Spelling;
import app.tuning.model.Instrument;
import app.tuning.model.TuningElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The tuning page: the instrument's strings drawn with a note combo over each,
 * and the tuning's name. Ends the new instrument wizard and is the edit tuning
 * wizard's one page.
 */
public class InstrumentDetailsPage extends WizardPage implements Listener {

	/** The strings, lowest on the left, as the combos are placed over them. */
	static class StringsFigure extends Figure {
		private static final int MARGIN = 40;
		private static final int TOP = 40;
		private int count;

		void setCount(int count) {
			this.count = count;
			// Width grows by 60 per string, plus a margin of 40 on each side, with 420 as the
			// minimum: 6 strings give 80 + 300 = 380, so 420; 8 strings give 80 + 420 = 500.
			// Height is fixed at 190.
			setPreferredSize(new Dimension(Math.max(420, 2 * MARGIN + (count - 1) * 60), 190));
			revalidate();
			repaint();
		}

		int count() {
			return count;
		}

		double getTop(PrecisionRectangle r) {
			return r.preciseY + TOP;
		}

		double getLeft(PrecisionRectangle r) {
			return r.preciseX + MARGIN;
		}

		double getSpacing(PrecisionRectangle r) {
			// The gap that spreads the strings over the width minus both margins; it is 0 for
			// fewer than two strings, which also avoids dividing by zero.
			return count < 2 ? 0 : (r.preciseWidth - 2 * MARGIN) / (count - 1);
		}

		int getComboWidth(int index) {
			return 0;
		}

		protected void paintFigure(Graphics g) {
			PrecisionRectangle r = new PrecisionRectangle(getBounds());
			int top = (int) getTop(r);
			int bottom = getBounds().bottom() - 10;
			g.setLineWidth(3);
			// The nut: a 3-pixel line along the top, from the first string to the last.
			g.drawLine((int) getLeft(r), top, (int) (getLeft(r) + getSpacing(r) * (count - 1)), top);
			for (int i = 0; i < count; i++) {
				int x = (int) (getLeft(r) + getSpacing(r) * i);
				// Lines get thinner from left to right: for 6 strings, i * 3 / 6 is 0, 0, 1, 1, 2,
				// 2, giving widths 3, 3, 2, 2, 1, 1; a width never drops below 1.
				g.setLineWidth(Math.max(1, 3 - i * 3 / Math.max(1, count)));
				g.drawLine(x, top, x, bottom);
			}
		}
	}

	private final TuningElement tuning;
	private Instrument instrument;
	private Text nameText;
	private FigureCanvas canvas;
	private final StringsFigure figure = new StringsFigure();
	private final List<Combo> combos = new ArrayList<>();

	/** For a new tuning of the instrument the wizard's previous page chose. */
	public InstrumentDetailsPage() {
		this(null);
	}

	/** For editing the tuning. */
	public InstrumentDetailsPage(TuningElement tuning) {
		super("tuning", tuning == null ? InstrumentsUiMessages.TunedInstrumentPage_titleNew
				: InstrumentsUiMessages.TunedInstrumentPage_titleEdit, null);
		setDescription(InstrumentsUiMessages.TunedInstrumentPage_description);
		this.tuning = tuning;
		// When editing, the page starts from the tuning's own instrument; a new tuning gets its
		// instrument through setInstrument.
		this.instrument = tuning == null ? null : tuning.getInstrument();
		// The page stays incomplete until validate runs with an instrument set and no error.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(InstrumentsUiMessages.TunedInstrumentPage_groupTuning);
		group.setLayout(new GridLayout(2, false));
		new Label(group, SWT.NONE).setText(InstrumentsUiMessages.TunedInstrumentPage_labelTuningName);
		nameText = new Text(group, SWT.BORDER | SWT.SINGLE);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Label definition = new Label(group, SWT.NONE);
		definition.setText(InstrumentsUiMessages.TunedInstrumentPage_labelTuningDefinition);
		definition.setToolTipText(InstrumentsUiMessages.TunedInstrumentPage_labelTuningDefinitionTooltip);
		definition.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		CanvasLightweightSystem system = new CanvasLightweightSystem();
		canvas = new FigureCanvas(group, SWT.DOUBLE_BUFFERED, system);
		canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		canvas.setContents(figure);
		system.getUpdateManager().addUpdateListener(new ComboLayoutListener(this, null));
		if (tuning != null) {
			nameText.setText(tuning.getName());
		}
		// Added after the name is filled in, so that first setText triggers no validation;
		// showStrings validates anyway.
		nameText.addListener(SWT.Modify, this);
		setControl(group);
		showStrings();
	}

	/** Sets the instrument the new tuning is for. */
	public void setInstrument(app.tuning.model.Instrument instrument) {
		this.instrument = instrument;
		// Before createControl there is no canvas to hold combos; createControl later builds them
		// from the instrument set here.
		if (canvas != null) {
			showStrings();
		}
	}

	private void showStrings() {
		// The old combos are disposed so that a change of instrument leaves no stale ones on the
		// canvas.
		for (Combo combo : combos) {
			combo.dispose();
		}
		combos.clear();
		int count = instrument == null ? 0 : instrument.getStringCount();
		List notes = tuning != null ? tuning.getElements() : Collections.emptyList();
		for (int i = 0; i < count; i++) {
			Combo combo = new Combo(canvas, SWT.READ_ONLY | SWT.DROP_DOWN);
			// Items follow the order of Spelling.values(), so a combo index equals the note's
			// ordinal, both here and in getElementList.
			for (Spelling note : Spelling.values()) {
				combo.add(note.getNoteName());
			}
			// string 1 is the highest and the rightmost
			int string = count - 1 - i;
			// A new tuning has no notes, so its combos start with nothing selected.
			if (string < notes.size()) {
				combo.select(((Spelling) notes.get(string)).ordinal());
			}
			combo.addListener(SWT.Selection, this);
			combos.add(combo);
		}
		figure.setCount(count);
		validate();
	}

	public void handleEvent(Event event) {
		validate();
	}

	private boolean validate() {
		String error = null;
		String name = getDiagramName();
		// The checks run in order: an empty name, then any string without a note, then a name
		// another tuning of the instrument already has. The first check that fails sets the
		// message.
		if (name.isEmpty()) {
			error = tuning == null ? InstrumentsUiMessages.TunedInstrumentPage_validationNameMustBeEnteredForNewTuning
					: InstrumentsUiMessages.TunedInstrumentPage_validationNameMustEnteredForTheTuning;
		} else if (getElementList().size() < combos.size()) {
			error = InstrumentsUiMessages.TunedInstrumentPage_validationThereAreStringsWithNoTuning;
		} else if (instrument != null) {
			for (LibraryNode other : instrument.getChildren()) {
				// The identity comparison leaves out the tuning being edited, so it may keep its
				// own name; names are compared case-sensitively after trimming.
				if (other != tuning && other.getName().equals(name)) {
					error = InstrumentsUiMessages.TunedInstrumentPage_validationTuningNotUnique;
				}
			}
		}
		setErrorMessage(error);
		// Without an instrument the page stays incomplete, even when no error is shown.
		setPageComplete(error == null && instrument != null);
		return isPageComplete();
	}

	/** The tuning's name as entered. */
	public String getDiagramName() {
		// Returns an empty string before createControl; the text is trimmed, so a name made only
		// of spaces counts as empty.
		return nameText == null ? "" : nameText.getText().trim();
	}

	/** The notes chosen for the strings, string 1 first. */
	public List getElementList() {
		List notes = new ArrayList();
		// Walks the combos from right to left, so string 1, the rightmost, comes first.
		for (int i = combos.size() - 1; i >= 0; i--) {
			int index = combos.get(i).getSelectionIndex();
			if (index >= 0) {
				notes.add(Spelling.values()[index]);
			}
		}
		return notes;
	}

	/** The new tuning of the instrument, not yet in the library. */
	public InstrumentDefinition getInstrument() {
		// Builds a new Tuning on each call from the current entries.
		return new Tuning(getDiagramName(), instrument,
				(Spelling[]) getElementList().toArray(new Spelling[0]));
	}


	static StringsFigure getLayout(InstrumentDetailsPage page) {
		// Returns null until canvas.setContents in createControl gives the figure a parent.
		return page.figure.getParent() == null ? null : page.figure;
	}

	static StringsFigure getSeries(InstrumentDetailsPage page) {
		return page.figure;
	}

	static List<Combo> getComboList(InstrumentDetailsPage page) {
		return page.combos;
	}

	static FigureCanvas getViewer(InstrumentDetailsPage page) {
		return page.canvas;
	}
}
