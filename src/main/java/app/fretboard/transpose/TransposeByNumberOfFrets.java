/*
 * Builds the dialog tab that transposes notes by a signed number of frets and checks the chosen
 * amount against the notes' current fret position. createComposite creates the spinner, and every
 * other method reads or writes it, so createComposite has to run first. validate writes its
 * outcome into the dialog's message area, getSemitoneShift reports the spinner value as the shift,
 * and loadSettings and saveSettings keep that value under a single settings key.
 */
package app.fretboard.transpose;

import app.editor.EditorMessages;
import app.fretboard.model.Pitch;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Transpose option that shifts notes by a number of frets.
 */
class TransposeByNumberOfFrets implements TransposeOption
{

    /** Control that specifies number of frets to shift. */
    private Spinner spinner;

    /** Current fret position of the notes. */
    private final int fretPosition;

    /** Settings key name for number of frets to shift. */
    private static final String settingsKey;

    /** Title of this option. */
    private static final String title;

    static {
        // Both strings are decoded once, when the class loads, and stay the same for the life of
        // the class.
        title = decode("");
        settingsKey = decode("");
    }

    /**
     * Decodes a string stored in this class.
     * @param encoded the encoded string
     * @return the decoded string
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with one of five keys, picked by its index modulo 5, so the keys
        // repeat every five characters. Because XOR undoes itself, running the same loop on the
        // output gives the input back.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the shared canonical instance of the decoded text.
        return new String(chars).intern();
    }

    /**
     * Init.
     * @param fretPosition current fret position of the notes
     */
    TransposeByNumberOfFrets(int fretPosition) {
        this.fretPosition = fretPosition;
    }

    /**
     * The outer composite fills the tab, and the inner two-column container (label, spinner) grabs
     * the spare space and sits centred in it.
     */
    public Composite createComposite(TabFolder tabFolder)
    {
        Composite composite = new Composite(tabFolder, SWT.NONE);
        GridLayoutFactory.fillDefaults().applyTo(composite);
        Composite tabItemContainer = new Composite(composite, SWT.NONE);

        GridLayoutFactory.swtDefaults().numColumns(2).applyTo(tabItemContainer);
        GridDataFactory.fillDefaults().grab(true, true).align(SWT.CENTER, SWT.CENTER).applyTo(tabItemContainer);

        Label label = new Label(tabItemContainer, SWT.LEFT);
        label.setText(EditorMessages.TransposeByNumberOfFrets_labelNumFrets);

        // SWT.WRAP makes stepping past 12 roll over to -12, and past -12 roll over to 12.
        spinner = new Spinner(tabItemContainer, SWT.BORDER | SWT.WRAP);
        spinner.setMinimum(-12); // -12 to 12 represents a full octave
        spinner.setMaximum(12);
        // Zero is the starting value, and validate treats it as "nothing chosen yet".
        spinner.setSelection(0);

        return composite;
    }

    public void addListener(Listener listener) {
        // SWT.Modify fires on typed edits as well as arrow steps, so the listener sees every
        // change.
        spinner.addListener(SWT.Modify, listener);
    }

    public boolean isRootNoteMode() {
        return false;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * When the verbose flag is false, the first failed check sets its message and returns. When it
     * is true, the later checks still run and overwrite the message.
     */
    public boolean validate(TitleAreaDialog dialog, boolean isMultipleSelection, boolean allowOpenNotes)
    {
        boolean result = true;
        boolean verbose = TransposeException.verbose;
        try
        {
            // The raw text is parsed so that typed non-numeric input is caught; getSelection alone
            // would only return the last valid value.
            Integer.valueOf(spinner.getText());
        }
        catch (NumberFormatException e)
        {
            dialog.setMessage(EditorMessages.TransposeByNumberOfFrets_messageEnterValidNumFrets, IMessageProvider.ERROR);
            result = false;
        }
        if (result)
        {
            int selection = spinner.getSelection();
            if (selection == 0) {
                dialog.setMessage(
                        EditorMessages.TransposeByNumberOfFrets_messageSelectNumFrets,
                        IMessageProvider.INFORMATION);
                result = false;
                if (!verbose) return result;
            }
            // For example, with fretPosition 2 and a selection of -3 the result is -1, which lies
            // behind the nut.
            if (selection < 0 && fretPosition + selection < 0) {
                dialog.setMessage(
                        EditorMessages.TransposeByNumberOfFrets_messageErrorWouldMoveNotesBehindNut,
                        IMessageProvider.ERROR);
                result = false;
                if (!verbose) return result;
            }
            // For example, with fretPosition 2 and a selection of -2 the notes land exactly on
            // fret 0, which is accepted only when allowOpenNotes is true.
            if (selection < 0 && fretPosition + selection == 0 && !allowOpenNotes) {
                dialog.setMessage(
                        EditorMessages.TransposeByNumberOfFrets_messageOpenNotesRequiredButNotEnabled,
                        IMessageProvider.ERROR);
                result = false;
                if (!verbose) return result;
            }
            // Reached only after the text parsed; it clears whatever message the checks above
            // left.
            dialog.setMessage(null);
        }
        return result;
    }

    public int getSemitoneShift()
    {
        // The spinner value is returned unchanged, so one fret counts as one semitone.
        return spinner.getSelection();
    }

    public Pitch getRootNote() {
        return null;
    }

    public void loadSettings(IDialogSettings dialogSettings)
    {
        // getInt throws NumberFormatException when the key is missing or its value is not a
        // number; the exception is swallowed and the spinner keeps its current value.
        if (dialogSettings != null) try {
            spinner.setSelection(dialogSettings.getInt(settingsKey));
        } catch (NumberFormatException e) {}
    }

    public void saveSettings(IDialogSettings dialogSettings)
    {
        // No null check is made here, so the caller must pass real settings.
        dialogSettings.put(settingsKey, getSemitoneShift());
    }

}
