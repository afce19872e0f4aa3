/*
 * Handles the place-markers checkbox by building one compound command. It holds a
 * PlaceNoteMarkersByFretWiresCommand for each selected fret, carrying the checkbox's current
 * state, followed by a CheckboxSelectionCommand for the checkbox. The whole command runs on the
 * section's command stack, so a single undo reverts all of it.
 */
package app.inspector.sections;

import app.editor.command.fretboard.PlaceNoteMarkersByFretWiresCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ComboSelectionListener  extends SelectionAdapter {
	final FretSection fretSection;

	ComboSelectionListener(FretSection fretSection) {
		this.fretSection = fretSection;
	}

	public void widgetSelected(SelectionEvent e) {
		CompoundCommand result = new CompoundCommand();

		for (Note f : FretSection.getSelectedFrets(fretSection)) {
			PlaceNoteMarkersByFretWiresCommand tc = new PlaceNoteMarkersByFretWiresCommand(f, FretSection.getPlaceMarkersCheckbox(fretSection)
					.getSelection());
			result.add(tc);
		}
		CheckboxSelectionCommand command = new CheckboxSelectionCommand(
				FretSection.getPlaceMarkersCheckbox(fretSection));

		result.add(command);

		fretSection.getCommandStack().execute(result);
	}
}
