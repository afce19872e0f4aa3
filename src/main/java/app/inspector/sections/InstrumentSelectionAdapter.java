/*
 * Applies the show-fret-marker-dots checkbox. For each selected note a command sets the flag to
 * the button's current state. A checkbox selection command for the button is then added, and the
 * compound runs on the owner's command stack as one step.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.inspector.colour.CheckboxSelectionCommand;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.FretboardSetShowFretMarkerDotsCommand;
import app.model.Note;

class InstrumentSelectionAdapter extends SelectionAdapter {
    InstrumentSelectionAdapter(FretboardMarkerDotsSection owner) {
        this.owner = owner;
    }
    public void widgetSelected(SelectionEvent e) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        CompoundCommand command = new CompoundCommand();
        Collection selectedNotes = FretboardMarkerDotsSection.getSelectedNotes(this.owner);
        Iterator firstLoopIterator = selectedNotes.iterator();
        // When the shared flag is set, the first note is read without a hasNext test, so the
        // selection must then be non-empty.
        boolean first = ! enabled;
        while (true) {
            if (first) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note note = (Note) firstLoopIterator.next();
            // Every note gets the button state as it stands when the event arrives.
            Command current = new FretboardSetShowFretMarkerDotsCommand(note, FretboardMarkerDotsSection.getFretDotsButton(this.owner).getSelection());
            command.add(current);
            first = true;
        }
        command.add(new CheckboxSelectionCommand(FretboardMarkerDotsSection.getFretDotsButton(this.owner)));
        this.owner.getCommandStack().execute(command);
        return;
    }
    final FretboardMarkerDotsSection owner;
}
