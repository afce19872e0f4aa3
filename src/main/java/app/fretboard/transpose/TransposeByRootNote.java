/*
 * Builds the dialog tab that transposes by picking a new root note, and works out how many
 * semitones to move the notes. createComposite shows the current root, fills a read-only combo
 * with note names and adds a summary label. validate calls updateShift, which turns the interval
 * between the current and chosen roots into a signed shift, preferring to move down unless that
 * would pass the nut. getSemitoneShift and getRootNote return what the last validate computed. The
 * shared TransposeException.verbose flag, which createComposite can flip, controls whether
 * validate stops early.
 */
package app.fretboard.transpose;

import app.dot.editor.ui.Preferences;
import app.editor.EditorMessages;
import app.editor.EditorPlugin;
import editor.commands.CommandFlags;
import app.fretboard.model.notation.format.NoteNames;
import app.fretboard.model.Pitch;

import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Transpose option that changes the root note.
 */
class TransposeByRootNote implements TransposeOption
{

    /** Current root note. */
    private final Pitch currentRoot;

    /** Combo containing a list of root notes to pick from. */
    private Combo rootCombo;

    /** Label showing how far the notes will be moved. */
    private Label summaryLabel;

    /** The number of semitones the notes should be shifted. */
    private int semitoneShift;

    /** Current fret position of the notes. */
    private final int noteOffset;

    /** The new root note. */
    private Pitch newRoot;

    /** True if the new root will result in open notes */
    private boolean includesOpenNotes;

    /** Title, message format and log prefix. */
    private static final String[] messages;

    /** Settings key name for last selected root note. */
    private static final String settingsKey;

    static {
        // The three entries of messages are used as the title, the format for the no-root error,
        // and the prefix for the log entry in loadSettings.
        settingsKey = decode("");
        messages = new String[] { decode(""), decode(""), decode("") };
    }

    /**
     * Decodes a string stored in this class.
     * @param encoded the encoded string
     * @return the decoded string
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key picked by its index modulo 5, and the result is
        // interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Init.
     * @param noteOffset current fret position of the notes
     * @param currentRoot current root of the fretboard
     */
    TransposeByRootNote(int noteOffset, Pitch currentRoot) {
        this.noteOffset = noteOffset;
        this.currentRoot = currentRoot;
    }

    public Composite createComposite(TabFolder tabFolder)
    {
        final boolean verbose = TransposeException.verbose;
        Composite composite = new Composite(tabFolder, SWT.NONE);
        GridLayoutFactory.fillDefaults().extendedMargins(50, 0, 5, 5).applyTo(composite);
        Composite tabItemContainer = new Composite(composite, SWT.NONE);
        GridLayoutFactory.swtDefaults().numColumns(2).equalWidth(false).applyTo(tabItemContainer);
        GridDataFactory.fillDefaults().grab(true, true).align(SWT.CENTER, SWT.CENTER).applyTo(tabItemContainer);
        
        Label label = new Label(tabItemContainer, SWT.LEFT);
        label.setText(EditorMessages.TransposeByRootNote_labelCurrentRoot);
        GridDataFactory.swtDefaults().applyTo(label);
        
        label = new Label(tabItemContainer, SWT.LEFT);
        label.setText(currentRoot == null ? EditorMessages.TransposeByRootNote_textNone : currentRoot.toString());
        // The indent applies only when Preferences.useLabelIndent is set.
        GridDataFactory.swtDefaults().indent(Preferences.useLabelIndent ? 8 : 0, 0).applyTo(label);
        
        label = new Label(tabItemContainer, SWT.LEFT);
        label.setText(EditorMessages.TransposeByRootNote_labelNewRoot);
        GridDataFactory.swtDefaults().applyTo(label);
        
        rootCombo = new Combo(tabItemContainer, SWT.READ_ONLY | SWT.DROP_DOWN);
        GridDataFactory.swtDefaults().applyTo(rootCombo);
        // Each pitch is added by its formatted name; getSelectedRoot and loadSettings rely on this
        // same text to find it again.
        for (Iterator iterator = Pitch.getSimpleEnharmonics().iterator(); iterator.hasNext();) {
            Pitch root = (Pitch) iterator.next();
            rootCombo.add(NoteNames.getInstance().format(root));
        }
        // With no current root there is nothing to measure an interval from, so choosing a new
        // root is blocked.
        if (currentRoot == null) rootCombo.setEnabled(false);
        summaryLabel = new Label(tabItemContainer, SWT.LEFT);
        // The summary spans both columns, and its 270-pixel minimum width keeps longer shift
        // descriptions from being cut off.
        GridDataFactory.fillDefaults().span(2, 1).minSize(270, SWT.DEFAULT).grab(true, false).applyTo(summaryLabel);
        // This changes the shared static flag, which affects the early returns in validate and the
        // open-note branch in updateShift for every later call in either option.
        if (CommandFlags.toggleVerbose) TransposeException.verbose = !verbose;
        return composite;
    }

    public void addListener(Listener listener) {
        // Only the combo's selection event is forwarded; the label does not fire events.
        rootCombo.addListener(SWT.Selection, listener);
    }

    public boolean isRootNoteMode() {
        return true;
    }

    public String getTitle()
    {
        return messages[0];
    }

    public boolean validate(TitleAreaDialog dialog, boolean isMultipleSelection, boolean allowOpenNotes)
    {
        final boolean verbose = TransposeException.verbose;
        boolean valid = true;
        
        // messages[1] is filled with a prefix that depends on whether one or several items are
        // selected, plus a fixed suffix.
        if (currentRoot == null) {
            dialog.setMessage(
                    MessageFormat.format(messages[1],
                            isMultipleSelection
                            ? EditorMessages.TransposeByRootNote_messageNoRootPrefixMuliSelect
                            : EditorMessages.TransposeByRootNote_messageNoRootPrefixSingleSelect,
                            EditorMessages.TransposeByRootNote_messageNoRootSuffix),
                            IMessageProvider.ERROR);
            valid = false;
            if (!verbose) {
                updateLabel(valid);
                return valid;
            }
        }
        // The chosen root is compared to currentRoot by reference, so only the same Pitch object
        // counts as unchanged.
        if ((getSelectedRoot() == null) || (getSelectedRoot() == currentRoot)) {
            dialog.setMessage(EditorMessages.TransposeByRootNote_messageSelectNewRoot, IMessageProvider.INFORMATION);
            valid = false;
            if (!verbose) {
                updateLabel(valid);
                return valid;
            }
        }
        // The shift must be recomputed before includesOpenNotes is read, because updateShift is
        // the only place that sets it.
        updateShift(allowOpenNotes);
        if (includesOpenNotes) {
            if (allowOpenNotes) {
                dialog.setMessage(
                        EditorMessages.TransposeByRootNote_messageChangeIncludesOpenNotes,
                        IMessageProvider.INFORMATION);
                if (!verbose) {
                    updateLabel(valid);
                    return valid;
                }
            }
        }
        // Here updateShift has already chosen the upward shift because open notes are not allowed,
        // so this message is informational and valid stays true.
        if (includesOpenNotes && !allowOpenNotes) {
            dialog.setMessage(
                    EditorMessages.TransposeByRootNote_messageMovingNotesUpNotDownAsOpenNotesDisallowed,
                    IMessageProvider.INFORMATION);
            if (verbose) {
                dialog.setMessage(null);
            }
        } else dialog.setMessage(null);
        updateLabel(valid);
        return valid;
    }

    /**
     * Creates the message
     * @param valid true to describe the shift; false to clear the label
     */
    private void updateLabel(boolean valid)
    {
        // The empty string clears the label whenever valid is false.
        String labelDescription = "";
        if (valid)
        {
            // The sign of the shift picks the word "down" or "up", and its absolute value is the
            // fret count: -5 gives "down" with 5.
            int fretDistance = getSemitoneShift();
            labelDescription = MessageFormat.format(
                    EditorMessages.TransposeByRootNote_messageNotesToBeMovedUpDownByXFrets,
                    fretDistance < 0 ? EditorMessages.TransposeByRootNote_textDown : EditorMessages.TransposeByRootNote_textUp,
                    Integer.valueOf(Math.abs(fretDistance)));
        }
        summaryLabel.setText(labelDescription);
    }

    /**
     * Get currently selected root note
     * @return the root as a pitch or null
     */
    private Pitch getSelectedRoot()
    {
        // The selected item text is parsed back into a Pitch; -1 means nothing is selected, which
        // gives null.
        return rootCombo.getSelectionIndex() == -1 ? null : (Pitch)NoteNames.getInstance().parse(rootCombo.getItem(rootCombo.getSelectionIndex()));
    }

    public void loadSettings(IDialogSettings dialogSettings)
    {
        if (dialogSettings != null) {
            String loadSetting = dialogSettings.get(settingsKey);
            if (loadSetting != null) {
                // indexOf returns -1 when the saved name is not in the list, and SWT ignores
                // select(-1), so the combo stays unselected.
                rootCombo.select(rootCombo.indexOf(loadSetting));
                EditorPlugin.getDefault().getLog().log(new Status(
                        IStatus.INFO, EditorPlugin.getPluginId(), new StringBuilder(messages[2]).append(loadSetting).toString()));
            }
        }
    }

    public void saveSettings(IDialogSettings dialogSettings)
    {
        int selectionIndex = rootCombo.getSelectionIndex();
        // With nothing selected, null is stored under the key.
        dialogSettings.put(settingsKey, selectionIndex != -1 ? rootCombo.getItem(selectionIndex) : null);
    }

    // ------------------------- below calculates the root note and shift ---------------------------------
    
    public int getSemitoneShift()
    {
        // This holds the value from the last updateShift call, so it is out of date until validate
        // has run.
        return semitoneShift;
    }

    public Pitch getRootNote()
    {
        return newRoot;
    }

    /**
     * Recalculates the shift and the new root from the selected root.
     * @param allowOpenNotes true if notes may be moved to open notes
     */
    private void updateShift(boolean allowOpenNotes)
    {
        // With either root missing, the shift, the open-note flag and the new root are all reset.
        if (getSelectedRoot() == null || currentRoot == null) {
            semitoneShift = 0;
            includesOpenNotes = false;
            newRoot = null;
            return;
        } else newRoot = getSelectedRoot();
        // intv is used as the distance to move down and intv2 as the distance to move up; the
        // boolean passed to intervalTo is the only thing that differs between the two calls.
        int intv = currentRoot.getNote().intervalTo(getSelectedRoot().getNote(), false).getNumberOfSemitones();
        int intv2 = currentRoot.getNote().intervalTo(getSelectedRoot().getNote(), true).getNumberOfSemitones();
        // For example, with noteOffset 3 and intv 5, moving down would reach fret -2, so the notes
        // move up by intv2 instead.
        if (noteOffset - intv < 0) {
            semitoneShift = intv2;
            includesOpenNotes = false;
        } else if (noteOffset > intv) {
            semitoneShift = -intv;
            includesOpenNotes = false;
        } else if (noteOffset == intv) {
            includesOpenNotes = true;
            if (allowOpenNotes) {
                semitoneShift = -intv;
                // When the verbose flag is set, the upward shift replaces the downward one even
                // though open notes are allowed.
                if (!TransposeException.verbose) ;
                else semitoneShift = intv2;
            } else semitoneShift = intv2;
        } else {
            semitoneShift = intv2;
            includesOpenNotes = false;
        }
    }
    
}
