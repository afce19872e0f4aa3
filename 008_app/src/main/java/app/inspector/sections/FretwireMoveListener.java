package app.inspector.sections;

import org.eclipse.gef.commands.Command;

import app.core.edit.commands.notes.SetFretColourSetCommand;
import app.core.model.ColourSet;
import app.model.Note;

class FretwireMoveListener extends CommandSelectionListener {
    FretwireMoveListener(FretSection owner, SelectionUtil helper) {
        super(helper);
        this.factory = owner;
    }
    @Override
    protected Command createCommand(Note aNote, ColourSet newColour) {
        return new SetFretColourSetCommand(aNote, newColour);
    }
    final FretSection factory;
}
