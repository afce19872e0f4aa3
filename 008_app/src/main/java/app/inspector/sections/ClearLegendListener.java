package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.commands.SetShowMuteAreaCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

class ClearLegendListener extends SelectionAdapter {
	final FretsAndStringSection owner;

	ClearLegendListener(final FretsAndStringSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		final CompoundCommand commands = new CompoundCommand();
		final List selectedFrets = FretsAndStringSection.getSelectedFrets(owner);
		for (final Object object : selectedFrets) {
			final Note note = (Note) object;
			final Command command = new SetShowMuteAreaCommand(note, FretsAndStringSection.getShowMuteAreaCheckbox(owner).getSelection());
			commands.add(command);
		}
		commands.add(new CheckboxSelectionCommand(FretsAndStringSection.getShowMuteAreaCheckbox(owner)));
		owner.getCommandStack().execute(commands);
	}
}
