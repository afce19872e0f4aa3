package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.commands.SetFillMuteAreaCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ClearNoteListener extends SelectionAdapter {
	final FretsAndStringSection owner;

	ClearNoteListener(final FretsAndStringSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretsAndStringSection.getSelectedFrets(owner);
		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			final Command command = new SetFillMuteAreaCommand(note, FretsAndStringSection.getFillMuteAreaCheckbox(owner).getSelection());
			commands.add(command);
		}
		commands.add(new CheckboxSelectionCommand(FretsAndStringSection.getFillMuteAreaCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
