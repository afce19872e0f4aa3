/*
 * Applies the marker-dot outline checkbox to the selected notes. For each note it adds a command
 * setting the outline flag to the button's current state. It then adds a checkbox selection
 * command for the same button and runs everything as one compound on the owner's command stack.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.inspector.colour.CheckboxSelectionCommand;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.FretboardSetFretMarkerDotOutlineCommand;
import app.model.Note;

class InstrumentOptionAdapter extends SelectionAdapter {
    InstrumentOptionAdapter(FretboardMarkerDotsSection owner) {
        this.owner = owner;
    }
    public void widgetSelected(SelectionEvent e) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        CompoundCommand command = new CompoundCommand();
        Collection selection = FretboardMarkerDotsSection.getSelectedNotes(this.owner);
        Iterator firstLoopIterator = selection.iterator();
        // With the shared flag set, the first note is read without a hasNext test, so that case
        // needs a non-empty selection.
        boolean firstLoopTest = ! enabled;
        while (true) {
            if (firstLoopTest) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note selectedNote = (Note) firstLoopIterator.next();
            // The button's state is read for every note, and nothing in the loop changes it, so
            // all notes receive the same value.
            Command command2 = new FretboardSetFretMarkerDotOutlineCommand(selectedNote, FretboardMarkerDotsSection.getOutlineOnlyButton(this.owner).getSelection());
            command.add(command2);
            firstLoopTest = true;
        }
        command.add(new CheckboxSelectionCommand(FretboardMarkerDotsSection.getOutlineOnlyButton(this.owner)));
        this.owner.getCommandStack().execute(command);
        return;
    }
    final FretboardMarkerDotsSection owner;
}
