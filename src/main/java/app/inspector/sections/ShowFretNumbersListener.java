/*
 * Handles a click on the show-fret-numbers checkbox of a NoteMarkerRulerSection. It builds a
 * compound command labelled show or hide according to the checkbox, adds a show-fret-numbers
 * command for each selected note and then a checkbox command, and runs the batch on the owner's
 * stack as one undoable step.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.editor.command.fretboard.FretboardChangeShowFretNumbersCommand;
import app.model.Note;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowFretNumbersListener extends SelectionAdapter
{
	final NoteMarkerRulerSection owner;

	ShowFretNumbersListener(NoteMarkerRulerSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		// The label is chosen from the checkbox state at click time: selected gives the show
		// message, otherwise the hide message.
		CompoundCommand tmp = new CompoundCommand(
			NoteMarkerRulerSection.getShowFretNumbersButton(owner).getSelection() ?
					InspectorMessages.NoteMarkerRulerSection_commandShowFretNumbers :
					InspectorMessages.NoteMarkerRulerSection_commandHideFretNumbers);
		
		// when the flag is set and items are selected, the first element is taken without checking hasNext()
		boolean ignore = !ColourSection.skipEmptyCheck || NoteMarkerRulerSection.getSelectionItems(owner).isEmpty();
		for (Iterator i = NoteMarkerRulerSection.getSelectionItems(owner).iterator(); (i.hasNext() || !(  ignore )); )
		{
			ignore = true;
			Note m = (Note)i.next();
			
			// The button is read again for each note. All reads occur within one event, so every
			// note gets the same value.
			tmp.add(new FretboardChangeShowFretNumbersCommand(m, NoteMarkerRulerSection.getShowFretNumbersButton(owner).getSelection()));
		}
		
		// Added after the note commands, inside the same compound, so the checkbox is restored
		// together with them on undo.
		tmp.add(new CheckboxSelectionCommand(NoteMarkerRulerSection.getShowFretNumbersButton(owner)));
		owner.getCommandStack().execute(tmp);
	}
}
