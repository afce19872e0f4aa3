/*
 * Combo listener whose per-note command sets legend slot 2 of a note to the decoration type named
 * like the chosen colour set. CommandSelectionListener wraps these commands into one compound with
 * the combo and colour-set commands.
 */
package app.inspector.sections;

import org.eclipse.gef.commands.Command;

import app.editor.command.fretboard.FretboardSetLegendLabelsCommand;
import app.core.model.ColourSet;
import app.model.DecorationType;
import app.model.Note;

class FretwireSwapListener extends CommandSelectionListener {
    FretwireSwapListener(Legend2TypeSection owner, SelectionUtil helper) {
        super(helper);
        this.factory = owner;
    }
    @Override
    protected Command createCommand(Note aNote, ColourSet newColour) {
        // DecorationType.valueOf throws IllegalArgumentException unless a constant carries exactly
        // the colour set's name.
        return new FretboardSetLegendLabelsCommand(aNote, DecorationType.valueOf(newColour.name()), 2);
    }
    final Legend2TypeSection factory;
}
