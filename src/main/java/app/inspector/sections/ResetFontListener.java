/*
 * Sends the state of the left-handed checkbox to every selected note as HandednessCommand entries,
 * grouped with a CheckboxSelectionCommand into one compound on the section's command stack.
 */
package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.HandednessCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ResetFontListener extends SelectionAdapter {
	final FretSection owner;

	ResetFontListener(final FretSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretSection.getSelectedFrets(owner);

		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			// Read inside the handler, so each note gets the checkbox state after the click.
			final Command command = new HandednessCommand(note, FretSection.getLeftHandedCheckbox(owner).getSelection());
			commands.add(command);
		}
		// Added even when no notes are selected, so the compound then holds only this command.
		commands.add(new CheckboxSelectionCommand(FretSection.getLeftHandedCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
