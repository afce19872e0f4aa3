package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.commands.SetLeftHandedCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ResetFontListener extends SelectionAdapter {
	final FretsAndStringSection owner;

	ResetFontListener(final FretsAndStringSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretsAndStringSection.getSelectedFrets(owner);

		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			final Command command = new SetLeftHandedCommand(note, FretsAndStringSection.getLeftHandedCheckbox(owner).getSelection());
			commands.add(command);
		}
		commands.add(new CheckboxSelectionCommand(FretsAndStringSection.getLeftHandedCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
