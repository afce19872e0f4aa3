/*
 * Sends the state of the fill-mute-area checkbox to every selected note as
 * FillMuteAndOpenStringAreaCommand entries, grouped with a CheckboxSelectionCommand into one
 * compound.
 */
package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.FillMuteAndOpenStringAreaCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ClearNoteListener extends SelectionAdapter {
	final FretSection owner;

	ClearNoteListener(final FretSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretSection.getSelectedFrets(owner);
		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			// The same checkbox value, read once per note inside the handler, goes to every note.
			final Command command = new FillMuteAndOpenStringAreaCommand(note, FretSection.getFillMuteAreaCheckbox(owner).getSelection());
			commands.add(command);
		}
		// With an empty selection only this checkbox command is left in the compound.
		commands.add(new CheckboxSelectionCommand(FretSection.getFillMuteAreaCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
