/*
 * Handles the marker-dot shape radio buttons, acting only for the button that became selected. It
 * builds a style command for each selected note from the oval button's state. It then adds a radio
 * selection command from the previously selected shape button to the new one, plus a button state
 * command. The compound executes on the owner's command stack.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.inspector.colour.RadioSelectionCommand;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

import app.editor.command.fretboard.FretboardSetFretMarkerDotStyleCommand;
import app.model.Note;

class InstrumentRadioAdapter extends SelectionAdapter {
    InstrumentRadioAdapter(FretboardMarkerDotsSection owner) {
        this.owner = owner;
    }
    public void widgetSelected(SelectionEvent e) {
        Button button = (Button) e.widget;
        // SWT sends a selection event both to the radio button being deselected and to the one
        // being selected; testing the state keeps the deselect event from producing a second
        // compound.
        boolean state = button.getSelection();
        if (state)
            applySelection(button);
    }
    private void applySelection(Button selectedButton) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        CompoundCommand command = new CompoundCommand();
        Collection selectedNotes = FretboardMarkerDotsSection.getSelectedNotes(this.owner);
        Iterator firstLoopIterator = selectedNotes.iterator();
        // When the shared flag is set, the first note is taken without a hasNext test, so the
        // selection must not be empty then.
        boolean firstLoopTest = ! enabled;
        while (true) {
            if (firstLoopTest) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note selectedNote = (Note) firstLoopIterator.next();
            // The style value comes from the oval button, not from selectedButton, so each note
            // gets true only while the oval button is selected.
            Command command2 = new FretboardSetFretMarkerDotStyleCommand(selectedNote, FretboardMarkerDotsSection.getOvalButton(this.owner).getSelection());
            command.add(command2);
            firstLoopTest = true;
        }
        command.add(new RadioSelectionCommand(FretboardMarkerDotsSection.getSelectedShapeButton(this.owner), selectedButton));
        // The previously selected shape button is fetched again for the button state command,
        // before the compound executes.
        Button oldButton = FretboardMarkerDotsSection.getSelectedShapeButton(this.owner);
        command.add(new ButtonStateCommand(this, selectedButton, oldButton));
        this.owner.getCommandStack().execute(command);
        return;
    }
    static FretboardMarkerDotsSection getOwner(InstrumentRadioAdapter adapter) {
        return adapter.owner;
    }
    final FretboardMarkerDotsSection owner;
}
