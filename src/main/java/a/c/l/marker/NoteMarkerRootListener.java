package a.c.l.marker;

import app.editor.command.dot.ChangeIsRootCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.core.model.Fingering;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener of the root note check box: sets or clears the root note
 * state of all selected fingerings.
 * 
 */
class NoteMarkerRootListener extends SelectionAdapter {
	
	final RootNoteSection section;

	NoteMarkerRootListener(RootNoteSection s) {
		section = s;
	}
	
	public void widgetSelected(SelectionEvent e)
	{
		// See MarkerSection.guardFlag.
		boolean skipCheck = MarkerSection.guardFlag;
		
		CompoundCommand commands =
				(RootNoteSection.getRootButton(section).getSelection())
				? new CompoundCommand(InspectorMessages.NoteMarkerIsRootSection_commandSetRootNote)
				: new CompoundCommand(InspectorMessages.NoteMarkerIsRootSection_commandClearRootNote);
			
		Iterator it = RootNoteSection.getSelectedItems(section).iterator();
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			Fingering item = (Fingering)it.next();
			commands.add(new ChangeIsRootCommand(item, RootNoteSection.getRootButton(section).getSelection()));
		}
		
		// Process the check box state change as part of the same command:
		commands.add(new CheckboxSelectionCommand(RootNoteSection.getRootButton(section)));
		
		RootNoteSection.setUpdatingFlag(section, true);
		section.getCommandStack().execute(commands);
		RootNoteSection.setUpdatingFlag(section, false);
	}
}
