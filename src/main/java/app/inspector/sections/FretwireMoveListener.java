/*
 * Combo listener whose per-note command sets a note's dot labels to the decoration type named like
 * the chosen colour set. CommandSelectionListener wraps these commands with the combo and
 * colour-set commands into one compound.
 */
package app.inspector.sections;

import org.eclipse.gef.commands.Command;

import app.editor.command.fretboard.FretboardSetDotLabelsCommand;
import app.core.model.ColourSet;
import app.model.DecorationType;
import app.model.Note;

class FretwireMoveListener extends CommandSelectionListener {
    FretwireMoveListener(FretSection owner, SelectionUtil helper) {
        super(helper);
        this.factory = owner;
    }
    @Override
    protected Command createCommand(Note aNote, ColourSet newColour) {
        // The colour set's name must match a DecorationType constant exactly, or valueOf throws
        // IllegalArgumentException.
        return new FretboardSetDotLabelsCommand(aNote, DecorationType.valueOf(newColour.name()));
    }
    final FretSection factory;
}
