/*
 * Applies the follow-fretboard font choice to the selected notes. For each note it clears a note
 * flag and builds two font commands from the owner's default and specified font styles, using the
 * current values of the owner's two handlers. It then adds commands for the use-font and
 * specify-font checkboxes, plus one that sets the owner's font element flags to true. Everything
 * runs as a single compound on the owner's command stack.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.inspector.colour.CheckboxSelectionCommand;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.model.Note;

class FretboardSelectionAdapter extends SelectionAdapter {
    FretboardSelectionAdapter(AbstractFollowFretboardTitleFontSection owner) {
        this.owner = owner;
    }
    public void widgetSelected(SelectionEvent e) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        CompoundCommand command = new CompoundCommand();
        Collection selection = AbstractFollowFretboardTitleFontSection.getSelectedItems(this.owner);
        Iterator firstLoopIterator = selection.iterator();
        // When the shared flag is set, the first pass goes straight to next(), so the selection
        // must then hold at least one note; otherwise hasNext is tested before every note.
        boolean first = ! enabled;
        while (true) {
            if (first) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note current = (Note) firstLoopIterator.next();
            // The flag-clearing command is added ahead of the two font commands, so it executes
            // first for each note.
            Command command1 = new ClearNoteFlagCommand(this, current);
            command.add(command1);
            Command command2 = owner.getDefaultFontStyle().createCommand(current, AbstractFollowFretboardTitleFontSection.getHandler(this.owner).getValue(), null);
            command.add(command2);
            Command command3 = owner.getFontStyle().createCommand(current, AbstractFollowFretboardTitleFontSection.getSecondHandler(this.owner).getValue(), null);
            command.add(command3);
            first = true;
        }
        command.add(new CheckboxSelectionCommand(AbstractFollowFretboardTitleFontSection.getUseFontButton(this.owner)));
        command.add(new CheckboxSelectionCommand(AbstractFollowFretboardTitleFontSection.getSpecifyFontButton(this.owner)));
        // These three trailing commands are added once, after all per-note commands, and execute
        // after them.
        command.add(new SetNoteFlagsCommand(AbstractFollowFretboardTitleFontSection.getFontElements(this.owner), true));
        this.owner.getCommandStack().execute(command);
        return;
    }
    static AbstractFollowFretboardTitleFontSection getOwner(FretboardSelectionAdapter adapter) {
        return adapter.owner;
    }
    final AbstractFollowFretboardTitleFontSection owner;
}
