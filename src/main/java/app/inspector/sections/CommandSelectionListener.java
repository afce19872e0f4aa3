/*
 * Turns a combo selection in a colour-set panel into one undoable edit. Whichever selection event
 * arrives, the listener gathers the selected notes and the colour set chosen in the combo, and
 * asks the subclass for one command per note. It then appends a command holding the combo's old
 * and new indexes and one that applies the colour set. The whole compound runs on the owner's
 * command stack, so subclasses supply only createCommand.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.inspector.colour.ComboSelectionCommand;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import app.core.model.ColourSet;
import app.model.Note;

public abstract class CommandSelectionListener implements SelectionListener {
    protected CommandSelectionListener(SelectionUtil owner) {
        this.owner = owner;
    }
    public void widgetSelected(SelectionEvent e) {
        executeForSelection();
    }
    /**
     * Default selection, such as pressing Enter in the combo, takes the same path as a normal
     * selection.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
        executeForSelection();
    }

    private void executeForSelection() {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        Collection selectedNotes = SelectionUtil.getItems(this.owner);
        ColourSet type = SelectionUtil.getTypeForCombo(this.owner, SelectionUtil.getCombo(this.owner));
        CompoundCommand command = new CompoundCommand();
        Iterator firstLoopIterator = selectedNotes.iterator();
        // The hasNext test is skipped on the first pass only when the shared flag is set and the
        // selection is non-empty, so next() is never reached on an empty selection; after the
        // first pass the test always runs.
        boolean first = ! enabled || selectedNotes.isEmpty();
        while (true) {
            if (first) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note note = (Note) firstLoopIterator.next();
            Command current = createCommand(note, type);
            command.add(current);
            first = true;
        }
        // Passes the combo, the index that the owner's selected type has in it, and the combo's
        // current selection index.
        command.add(new ComboSelectionCommand(
                SelectionUtil.getCombo(this.owner),
                SelectionUtil.indexOfTypeFor(this.owner, SelectionUtil.getCombo(this.owner), SelectionUtil.getSelectedTypeOf(this.owner)),
                SelectionUtil.getCombo(this.owner).getSelectionIndex(),
                false));
        ColourSet selectedType = SelectionUtil.getSelectedTypeOf(this.owner);
        command.add(new SetColourCommand(this, type, selectedNotes, selectedType));
        // The per-note commands and the two trailing commands form one compound, so a single undo
        // on the stack reverts them together.
        this.owner.getCommandStack().execute(command);
        return;
    }
    /**
     * Must build the command that applies the chosen colour set to one note; it is called once for
     * each selected note.
     */
    protected abstract Command createCommand(Note note, ColourSet type);

    static SelectionUtil getOwner(CommandSelectionListener listener) {
        return listener.owner;
    }

    /**
     * Returns the same owner reference, typed as a ColourSetPanel.
     */
    static ColourSetPanel getPanel(CommandSelectionListener listener) {
        return listener.owner;
    }

    final SelectionUtil owner;
}
