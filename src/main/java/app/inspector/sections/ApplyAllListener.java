/*
 * Applies the state of the section's show-root checkbox to every note of a roots and intervals
 * section as one undoable step. A compound command gets one highlight-roots command per note plus
 * a checkbox selection command. It is run through the section's command stack, and then the same
 * notes are handed back to the section.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.Iterator;

import app.editor.command.fretboard.FretboardSetHighlightRootsCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ApplyAllListener implements SelectionListener {
	
	final RootsAndIntervalsSection section;
	
	ApplyAllListener(RootsAndIntervalsSection section) {
		this.section = section;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void widgetSelected(SelectionEvent e) {
		Collection notes = RootsAndIntervalsSection.getNotes(section);
		CompoundCommand cmd = new CompoundCommand();
		for(Iterator n = notes.iterator(); n.hasNext(); ) {
			Note note = (Note) n.next();
			// Every note gets the same value, read from the checkbox as each command is built. An
			// empty notes collection still yields a compound command that holds only the checkbox
			// command.
			cmd.add(new FretboardSetHighlightRootsCommand(note, RootsAndIntervalsSection.getShowRootButton(section).getSelection()));
		}
		cmd.add(new CheckboxSelectionCommand(RootsAndIntervalsSection.getShowRootButton(section)));
		// Executing through the command stack, rather than calling execute directly, makes the
		// whole batch a single undo entry.
		section.getCommandStack().execute(cmd);
		section.setNotes(notes);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
}
