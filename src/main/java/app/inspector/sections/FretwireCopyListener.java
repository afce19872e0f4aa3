/*
 * Combo listener whose per-note command sets legend slot 1 of a note to the decoration type named
 * like the chosen colour set. CommandSelectionListener wraps these commands into one compound with
 * the combo and colour-set commands.
 */
package app.inspector.sections;

import org.eclipse.gef.commands.Command;

import app.editor.command.fretboard.FretboardSetLegendLabelsCommand;
import app.core.model.ColourSet;
import app.model.DecorationType;
import app.model.Note;

class FretwireCopyListener extends CommandSelectionListener {
    FretwireCopyListener(Legend1TypeSection owner, SelectionUtil helper) {
        super(helper);
        this.factory = owner;
    }
    @Override
    protected Command createCommand(Note aNote, ColourSet newColour) {
        // DecorationType.valueOf needs a constant with exactly the colour set's name; otherwise it
        // throws IllegalArgumentException.
        return new FretboardSetLegendLabelsCommand(aNote, DecorationType.valueOf(newColour.name()), 1);
    }
    final Legend1TypeSection factory;
}
