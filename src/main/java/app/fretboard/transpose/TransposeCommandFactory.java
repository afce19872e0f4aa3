package app.fretboard.transpose;

import app.editor.EditorMessages;
import app.editor.EditorPlugin;
import app.editor.command.dot.ChangeNoteEnharmonicOverrideCommand;
import app.editor.command.dot.MoveDotCommand;
import app.editor.command.fretboard.FretboardChangeRootCommand;
import app.editor.command.fretboard.MuteAndOpenStringAreaVisibilityCommand;
import app.editor.command.fretboard.StartingFretCommand;
import app.fretboard.model.Barre;
import app.dot.model.Cell;
import app.chords.model.DiagramModel;
import app.fretboard.model.FretboardException;
import app.model.ModelException;
import app.model.Spelling;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * Creates command to transpose whole or notes from a fretboard by a number of frets
 */
public class TransposeCommandFactory {

    /** The starting fret of the fretboard. */
    private final int baseFret;

    /** Collection of diagrams whose notes are moved. */
    private final Collection notes;

    /** Options for moving notes */
    private TransposeSettings options;

    /** Message used if there is an internal error. */
    private static final String errorMessage;

    static {
        errorMessage = decode("");
    }

    /**
     * Decodes a string stored in this class.
     * @param encoded the encoded string
     * @return the decoded string
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Stores the diagrams to transpose and their base fret.
     * @param notes collection of diagrams to transpose
     * @throws TransposeException if the base fret cannot be determined
     */
    public TransposeCommandFactory(Collection notes) throws TransposeException
    {
        assert notes != null;
        assert !notes.isEmpty();
        this.notes = notes;
        this.baseFret = TransposeUtil.getBaseFret(notes);
    }

    /**
     * Sets the options to moving notes.
     * @param options options for moving notes
     * @return this factory
     */
    public TransposeCommandFactory setOptions(TransposeSettings options)
    {
        assert options != null;
        this.options = options;
        return this;
    }

    /**
     * Builds all commands required to move the notes.
     * @return the compound command
     * @throws FretboardException 
     */
    public Command buildCommand() throws FretboardException
    {
        final boolean verbose = TransposeException.verbose;
        CompoundCommand command = new CompoundCommand(EditorMessages.TransposeDialog_commandTitle);
        Cell newCell = new Cell(0, options.frets);
        for (DiagramModel model : (Collection<DiagramModel>) notes) {
            for (Barre barre : (Collection<Barre>) model.getBarres()) {
                if (barre.getState().isLocked() && !verbose) {
                    continue;
                }
                // Move the notes
                MoveDotCommand moveCommand = new MoveDotCommand(barre, barre.getPosition().add(newCell));
                if (moveCommand.canExecute()) {
                    command.add(moveCommand);
                    if (barre.isRoot() && options.changeEnharmonic) {
                        try {
                            // Change the root of the fretboard.
                            Spelling newSpelling = barre.getPitch().getNote().noteAtDistance(options.frets);
                            command.add(new FretboardChangeRootCommand(model, newSpelling));
                            // Override the enharmonic of the root note.
                            if ((options.root != null) && (newSpelling.getDefaultEnharmonic() != options.root))
                            {
                                command.add(new ChangeNoteEnharmonicOverrideCommand(barre, options.root, true));
                            }
                        } catch (ModelException e) {
                            EditorPlugin.getDefault().getLog().log(new Status(IStatus.WARNING, EditorPlugin.getPluginId(), errorMessage, e));
                        }
                    }
                }
            }
            // Without a root note on the fretboard, move the root itself
            if ((options.changeEnharmonic) && (model.getRootBarre() == null)
                    && (model.getRoot() != null)) {
                command.add(new FretboardChangeRootCommand(model, model.getRoot()
                        .noteAtDistance(options.frets)));
            }
            // Shift the fret board
            if (options.shiftNotes) {
                command.add(new StartingFretCommand(model, Math.max(model.getStartingFret()
                        + options.frets + (baseFret == 0 && options.frets > 0 ? -1 : 0), 1)));
                if (options.frets + baseFret == 0)
                {
                    command.add(new MuteAndOpenStringAreaVisibilityCommand(model, true));
                }
            }
        }
        return command;
    }

}
