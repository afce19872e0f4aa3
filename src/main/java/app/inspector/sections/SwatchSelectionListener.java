/*
 * Handles the show-edges checkbox by building one compound command. It holds a ShowEdgesCommand
 * for each selected fret, carrying the checkbox's current state, followed by a
 * CheckboxSelectionCommand for the checkbox. The whole command runs on the section's command
 * stack, so a single undo reverts all of it.
 */
package app.inspector.sections;

import app.editor.command.fretboard.ShowEdgesCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SwatchSelectionListener  extends SelectionAdapter {
	final FretSection fretSection;

	SwatchSelectionListener(FretSection fretSection) {
		this.fretSection = fretSection;
	}
	
	public void widgetSelected(SelectionEvent e) {
		CompoundCommand result = new CompoundCommand();

		for (Note f : FretSection.getSelectedFrets(fretSection)) {
			ShowEdgesCommand tc = new ShowEdgesCommand(f, FretSection.getShowEdgesCheckbox(fretSection)
					.getSelection());
			result.add(tc);
		}
		CheckboxSelectionCommand command = new CheckboxSelectionCommand(
				FretSection.getShowEdgesCheckbox(fretSection));

		result.add(command);

		fretSection.getCommandStack().execute(result);
	}
}
