/*
 * Sends the state of the show-mute-area checkbox to every selected note as one compound of
 * MuteAndOpenStringAreaVisibilityCommand entries, followed by a CheckboxSelectionCommand for the
 * checkbox.
 */
package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.MuteAndOpenStringAreaVisibilityCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ClearLegendListener extends SelectionAdapter {
	final FretSection owner;

	ClearLegendListener(final FretSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretSection.getSelectedFrets(owner);
		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			// The checkbox is read inside the handler, so each note gets the state after the
			// click, for example true once it is ticked.
			final Command command = new MuteAndOpenStringAreaVisibilityCommand(note, FretSection.getShowMuteAreaCheckbox(owner).getSelection());
			commands.add(command);
		}
		// Nothing is checked first: with no notes selected the compound holds only the checkbox
		// command and is still handed to the stack.
		commands.add(new CheckboxSelectionCommand(FretSection.getShowMuteAreaCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
