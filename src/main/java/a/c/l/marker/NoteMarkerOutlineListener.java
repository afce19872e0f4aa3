package a.c.l.marker;

import app.editor.command.dot.ChangeIsOutlinedCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.core.model.Fingering;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener of the note outline check box: sets or clears the outline
 * state of all selected fingerings.
 * 
 */
class NoteMarkerOutlineListener extends SelectionAdapter {
	
	final DrawOutlineSection section;

	NoteMarkerOutlineListener(DrawOutlineSection s) {
		section = s;
	}
	
	public void widgetSelected(SelectionEvent e)
	{
		// See MarkerSection.guardFlag.
		boolean skipCheck = MarkerSection.guardFlag;
		
		CompoundCommand commands =
				(DrawOutlineSection.getDrawOutlineButton(section).getSelection())
					? new CompoundCommand(
						InspectorMessages.NoteMarkerOutlineSection_commandSetNoteOutline)
					: new CompoundCommand(
						InspectorMessages.NoteMarkerOutlineSection_commandClearNoteOutline);
		
		Iterator it = DrawOutlineSection.getItemList(section).iterator();
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			Fingering item = (Fingering)it.next();
			commands.add(new ChangeIsOutlinedCommand(item, DrawOutlineSection.getDrawOutlineButton(section).getSelection()));
		}
		
		// Process the check box state change as part of the same command:
		commands.add(new CheckboxSelectionCommand(DrawOutlineSection.getDrawOutlineButton(section)));
		
		section.getCommandStack().execute(commands);
	}
}
