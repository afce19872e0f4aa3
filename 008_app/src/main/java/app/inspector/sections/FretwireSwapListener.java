package app.inspector.sections;

import org.eclipse.gef.commands.Command;

import app.core.edit.commands.notes.SetLegendColourSetCommand;
import app.core.model.ColourSet;
import app.model.Note;

class FretwireSwapListener extends CommandSelectionListener {
    FretwireSwapListener(Legend2TypeSection owner, SelectionUtil helper) {
        super(helper);
        this.factory = owner;
    }
    @Override
    protected Command createCommand(Note aNote, ColourSet newColour) {
        return new SetLegendColourSetCommand(aNote, newColour, 2);
    }
    final Legend2TypeSection factory;
}
