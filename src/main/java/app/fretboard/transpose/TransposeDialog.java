package app.fretboard.transpose;

import app.chords.model.DiagramModel;
import app.editor.EditorMessages;
import app.fretboard.model.FretboardException;
import app.fretboard.model.Pitch;
import app.model.Spelling;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Asks how to transpose the notes of the selected fretboards: by a number of frets or to a new root note (one
 * tab each), and whether to adjust the fretboards' range, update their root (and so the intervals) and allow
 * open notes. The choice is checked by the selected tab's option and remembered for the next time.
 */
public class TransposeDialog extends TitleAreaDialog {

	private static final String ADJUST_RANGE = "adjustRange"; //$NON-NLS-1$
	private static final String ALLOW_OPEN_NOTES = "allowOpenNotes"; //$NON-NLS-1$
	private static final String UPDATE_INTERVALS = "updateIntervals"; //$NON-NLS-1$

	/** The fretboards whose notes are transposed. */
	private final Collection fretboards;

	private final IDialogSettings dialogSettings;

	private final TransposeOption[] options;

	private TabFolder tabFolder;

	private Button adjustRange;

	private Button updateIntervals;

	private Button allowOpenNotes;

	private TransposeSettings settings;

	/**
	 * @param parentShell the parent shell
	 * @param fretboards the fretboards to transpose
	 * @param dialogSettings where the choices are remembered
	 * @throws TransposeException if the fretboards hold no notes
	 */
	public TransposeDialog(Shell parentShell, Collection fretboards, IDialogSettings dialogSettings)
			throws TransposeException {
		super(parentShell);
		this.fretboards = fretboards;
		this.dialogSettings = dialogSettings;
		int baseFret = TransposeUtil.getBaseFret(fretboards);
		options = new TransposeOption[] { new TransposeByNumberOfFrets(baseFret),
				new TransposeByRootNote(baseFret, commonRoot(fretboards)) };
	}

	/** The root all the fretboards share, or null if one has none or they differ. */
	private static Pitch commonRoot(Collection fretboards) {
		Spelling root = null;
		for (Iterator i = fretboards.iterator(); i.hasNext();) {
			Spelling next = ((DiagramModel) i.next()).getRoot();
			if (next == null || (root != null && root != next)) {
				return null;
			}
			root = next;
		}
		return root == null ? null : root.getDefaultEnharmonic();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(EditorMessages.TransposeDialog_shellTitle);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(EditorMessages.TransposeDialog_titleLabel);
		Composite composite = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);

		tabFolder = new TabFolder(composite, SWT.TOP);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(tabFolder);
		String[] titles = { EditorMessages.TransposeDialog_tabTitleByNumberOfFrets,
				EditorMessages.TransposeDialog_tabTitleByRootNote };
		for (int i = 0; i < options.length; i++) {
			TabItem item = new TabItem(tabFolder, SWT.NONE);
			item.setText(titles[i]);
			item.setControl(options[i].createComposite(tabFolder));
			options[i].loadSettings(dialogSettings);
		}

		adjustRange = checkbox(composite, EditorMessages.TransposeDialog_checkboxAdjustRange, null, ADJUST_RANGE, true);
		updateIntervals = checkbox(composite, EditorMessages.TransposeDialog_checkboxUpdateIntervalsText,
				EditorMessages.TransposeDialog_checkboxUpdateIntervalsTooltip, UPDATE_INTERVALS, true);
		allowOpenNotes = checkbox(composite, EditorMessages.TransposeDialog_checkboxAllowOpenNotesText,
				EditorMessages.TransposeDialog_checkboxAllowOpenNotesTooltip, ALLOW_OPEN_NOTES, false);

		Listener validator = new Listener() {
			public void handleEvent(Event event) {
				validate();
			}
		};
		for (int i = 0; i < options.length; i++) {
			options[i].addListener(validator);
		}
		tabFolder.addListener(SWT.Selection, validator);
		allowOpenNotes.addListener(SWT.Selection, validator);
		return area;
	}

	private Button checkbox(Composite parent, String text, String tooltip, String key, boolean checked) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.setToolTipText(tooltip);
		button.setSelection(dialogSettings.get(key) == null ? checked : dialogSettings.getBoolean(key));
		return button;
	}

	@Override
	public void create() {
		super.create();
		validate();
	}

	private TransposeOption getSelectedOption() {
		return options[tabFolder.getSelectionIndex()];
	}

	/** Lets the selected option check the choice (and show its messages); OK only for a valid choice. */
	private void validate() {
		boolean valid = getSelectedOption().validate(this, fretboards.size() > 1, allowOpenNotes.getSelection());
		getButton(IDialogConstants.OK_ID).setEnabled(valid);
	}

	@Override
	protected void okPressed() {
		TransposeOption option = getSelectedOption();
		settings = new TransposeSettings(option.getSemitoneShift(), option.getRootNote(),
				adjustRange.getSelection(), updateIntervals.getSelection(), allowOpenNotes.getSelection());
		for (int i = 0; i < options.length; i++) {
			options[i].saveSettings(dialogSettings);
		}
		dialogSettings.put(ADJUST_RANGE, adjustRange.getSelection());
		dialogSettings.put(UPDATE_INTERVALS, updateIntervals.getSelection());
		dialogSettings.put(ALLOW_OPEN_NOTES, allowOpenNotes.getSelection());
		super.okPressed();
	}

	/**
	 * The command transposing the fretboards as chosen (one undoable step).
	 * @throws TransposeException if the fretboards hold no notes
	 * @throws FretboardException if a note cannot be moved
	 */
	public Command getCommand() throws TransposeException, FretboardException {
		return new TransposeCommandFactory(fretboards).setOptions(settings).buildCommand();
	}
}
