/*
 * Handles a click on the rounded-fretwires checkbox of a FretwiresSection. It gathers
 * FretboardSetRoundedFretwiresCommand instances for the selected notes, adds the checkbox command,
 * and runs everything as one compound command on the owner's stack.
 */
package app.inspector.sections;

import app.inspector.colour.CheckboxSelectionCommand;
import app.editor.command.fretboard.FretboardSetRoundedFretwiresCommand;
import app.model.Note;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FretboardSelectionCommandAdapter extends SelectionAdapter
{
	final FretwiresSection owner;

	FretboardSelectionCommandAdapter(FretwiresSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		CompoundCommand tmp = new CompoundCommand();
		
		// when the flag is set, the first element is taken without checking hasNext()
		boolean ignore = !ColourSection.skipEmptyCheck;
		for (Iterator i = FretwiresSection.getSelectedNotes(owner).iterator(); (i.hasNext() || !(  ignore )); )
		{
			ignore = true;
			Note m = (Note)i.next();
			
			// Every note command takes the checkbox value read at build time.
			tmp.add(new FretboardSetRoundedFretwiresCommand(m, FretwiresSection.getCheckbox(owner).getSelection()));
		}
		
		// Kept inside the same compound so the checkbox state is undone and redone with the
		// fretwire changes.
		tmp.add(new CheckboxSelectionCommand(FretwiresSection.getCheckbox(owner)));
		owner.getCommandStack().execute(tmp);
	}
}
