package scale.wizard;

import app.core.common.ui.BaseWizardPage;
import app.core.generator.ScaleRepository;
import app.core.model.scale.ExistingScale;
import app.music.theory.NoteName;
import generator.ui.GeneratorUiMessages;
import generator.ui.widget.ScaleWheel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Page for choosing the scale: one of the known scales, or any set of notes on
 * the scale wheel. A set that matches no known scale needs a name to be saved.
 */
public class ScaleTypeWizardPage extends BaseWizardPage {
	public static int counter;

	public static int flowCounter;

	private static final String NOTES_KEY = "notes"; //$NON-NLS-1$

	private final List<ExistingScale> scales = new ArrayList<ExistingScale>(ScaleRepository.getScales());

	private Combo scaleCombo;

	private ScaleWheel wheel;

	/** True when notes set on the wheel turned out to be a known scale. */
	private boolean matchedOnWheel;

	public ScaleTypeWizardPage() {
		super("scaleType", GeneratorUiMessages.ScaleSelectionWizardPage_title, null); //$NON-NLS-1$
		setDescription(GeneratorUiMessages.ScaleSelectionWizardPage_description);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		new Label(container, SWT.NONE).setText(GeneratorUiMessages.ScaleSelectionWizardPage_labelScale);
		scaleCombo = new Combo(container, SWT.READ_ONLY);
		scaleCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for (ExistingScale scale : scales) {
			scaleCombo.add(scale.getName());
		}
		scaleCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				wheel.setScale(scales.get(scaleCombo.getSelectionIndex()));
				matchedOnWheel = false;
				validate();
			}
		});

		new Label(container, SWT.NONE).setText(GeneratorUiMessages.ScaleSelectionWizardPage_labelInterval);
		wheel = new ScaleWheel(container, SWT.NONE);
		wheel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		wheel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ExistingScale match = findMatch();
				if (match == null) {
					scaleCombo.deselectAll();
				} else {
					scaleCombo.select(scales.indexOf(match));
				}
				matchedOnWheel = match != null;
				validate();
			}
		});

		restoreNotes();
		setControl(container);
		validate();
	}

	private void restoreNotes() {
		IDialogSettings settings = getDialogSettings();
		String[] ordinals = settings == null ? null : settings.getArray(NOTES_KEY);
		if (ordinals == null) {
			return;
		}
		List<NoteName> notes = new ArrayList<NoteName>();
		for (String ordinal : ordinals) {
			notes.add(NoteName.values()[Integer.parseInt(ordinal)]);
		}
		wheel.setSelectedNotes(notes);
		ExistingScale match = findMatch();
		scaleCombo.select(match == null ? -1 : scales.indexOf(match));
	}

	/** The known scale with just the notes on the wheel, or null. */
	private ExistingScale findMatch() {
		HashSet<NoteName> notes = new HashSet<NoteName>(wheel.getSelectedNotes());
		for (ExistingScale scale : scales) {
			if (notes.equals(new HashSet<NoteName>(scale.getNotes()))) {
				return scale;
			}
		}
		return null;
	}

	protected boolean validatePage(boolean recursive) {
		setMessage(null);
		setErrorMessage(null);
		if (wheel.getSelectedNotes().size() < 2) {
			setErrorMessage(scaleCombo.getSelectionIndex() < 0
					? GeneratorUiMessages.ScaleSelectionWizardPage_messageNoScaleSelected
					: GeneratorUiMessages.ScaleSelectionWizardPage_messageTooFewIntervalsSelected);
			return false;
		}
		if (matchedOnWheel) {
			setMessage(GeneratorUiMessages.ScaleSelectionWizardPage_messageIntervalsMatchExistingItem,
					IMessageProvider.INFORMATION);
		}
		return true;
	}

	/** True when the notes match no known scale, so that they can be saved under a name. */
	public boolean requiresName() {
		return wheel != null && findMatch() == null;
	}

	/** The notes of the scale, counted from its root. */
	public List<NoteName> getSelectedNotes() {
		return wheel.getSelectedNotes();
	}

	/** The name of the known scale chosen, or null for notes of the user's own. */
	public String getScaleName() {
		ExistingScale match = findMatch();
		return match == null ? null : match.getName();
	}

	/** Hands the notes on to the name page, which saves them only when they need a name. */
	public IWizardPage getNextPage() {
		IWizardPage next = super.getNextPage();
		if (next instanceof ScaleNameWizardPage) {
			((ScaleNameWizardPage) next).setElements(getSelectedNotes());
			((ScaleNameWizardPage) next).setActive(requiresName());
		}
		return next;
	}

	/** Remembers the notes for the next time. */
	public void finish() {
		IDialogSettings settings = getDialogSettings();
		if (settings == null) {
			return;
		}
		List<NoteName> notes = getSelectedNotes();
		String[] ordinals = new String[notes.size()];
		for (int i = 0; i < ordinals.length; i++) {
			ordinals[i] = String.valueOf(notes.get(i).ordinal());
		}
		settings.put(NOTES_KEY, ordinals);
	}
}
