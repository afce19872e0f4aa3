/*
 * Handles a click on the tuning checkbox of an InstrumentTuningSection. It builds one compound
 * command that sets tuning visibility on each selected note to the checkbox's state, adds a
 * command for the checkbox itself, and runs the whole batch on the owner's command stack so it
 * undoes as one step.
 */
package app.inspector.sections;

import java.util.Iterator;

import app.inspector.colour.CheckboxSelectionCommand;
import app.editor.command.fretboard.InstrumentTuningVisibilityCommand;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyTextSelectionListener extends SelectionAdapter
{
	final InstrumentTuningSection owner;

	ApplyTextSelectionListener(InstrumentTuningSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		CompoundCommand tmp = new CompoundCommand();
		
		// when the flag is set and notes are selected, the first element is taken without checking hasNext()
		boolean ignore = !ColourSection.skipEmptyCheck || InstrumentTuningSection.getSelectedNotes(owner).isEmpty();
		for (Iterator i = InstrumentTuningSection.getSelectedNotes(owner).iterator(); (i.hasNext() || !(  ignore )); )
		{
			ignore = true;
			Note m = (Note)i.next();
			
			// The checkbox is read while the batch is built, so every note gets the same
			// visibility value.
			tmp.add(new InstrumentTuningVisibilityCommand(m, InstrumentTuningSection.getTuningCheckbox(owner).getSelection()));
		}
		
		// Added last inside the same compound, so it is undone and redone together with the note
		// changes.
		tmp.add(new CheckboxSelectionCommand(InstrumentTuningSection.getTuningCheckbox(owner)));
		owner.getCommandStack().execute(tmp);
	}
}
