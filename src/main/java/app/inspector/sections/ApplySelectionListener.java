/*
 * Applies the section's show-title checkbox state to every selected note as one undoable step. On
 * each checkbox click it builds a compound command holding one title-visibility command per note
 * and a checkbox command, then runs the compound on the section's command stack.
 */
package app.inspector.sections;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.FretboardSetTitleVisibilityCommand;
import app.model.Note;
import app.inspector.colour.CheckboxSelectionCommand;

class ApplySelectionListener extends SelectionAdapter
{
	final FretboardTitleVisibilitySection section;

	ApplySelectionListener(FretboardTitleVisibilitySection section)
	{
		this.section = section;
	}
	
	@Override 
	public void widgetSelected(SelectionEvent e)
	{
		CompoundCommand cmd = new CompoundCommand();
		Note note;
		// The raw iterator's elements are cast to Note, so the selection must hold only notes or a
		// ClassCastException is thrown; an empty selection still produces a compound holding just
		// the checkbox command.
		for(Iterator i = section.getSelection3().iterator(); i.hasNext();)
		{
			note = (Note)(i.next());
			FretboardSetTitleVisibilityCommand command = new FretboardSetTitleVisibilityCommand(note, section.getShowTitleButton().getSelection());
			cmd.add(command);
		}
		// Added after every per-note command, so it is the last step inside the compound.
		cmd.add(new CheckboxSelectionCommand(section.getShowTitleButton()));
		section.getCommandStack().execute(cmd);
	}
}
