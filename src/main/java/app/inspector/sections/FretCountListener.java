/*
 * Turns a marker-size combo change into one named undoable command. Picking the index that is
 * already current does nothing. Otherwise it builds a compound holding one marker-size command per
 * selected fret and a combo-selection command, executes it, and then stores the new index on the
 * section. That stored index is the "old" value both for the no-op check and for the combo
 * command, so it must be updated only after execution.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;

import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.editor.command.fretboard.FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand;
import app.dot.model.DefaultFigureStyle;
import app.model.MarkerSize;
import app.model.Note;
import app.inspector.colour.ComboSelectionCommand;

class FretCountListener extends SelectionAdapter
{
	final FretSection section;

	FretCountListener(FretSection section)
	{
		this.section = section;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		int newSelection = section.getMarkerSizeCombo().getSelectionIndex();
		// Re-picking the current entry returns early, so no command is pushed onto the stack.
		if(newSelection == section.getMarkerSizeIndex())
			return;
			
		String selection = section.getMarkerSizeCombo().getItem(newSelection);
		String commandName = MessageFormat.format(InspectorMessages.FretsAndStringSection_commandAdjustSizeTo, selection);
		CompoundCommand command = new CompoundCommand(commandName);
		for(Iterator i = section.getSelectedFrets().iterator(); i.hasNext();)
		{
			Note fret = (Note)i.next();
			// Each item's data is a MarkerSize, and its enum name selects the DefaultFigureStyle
			// constant with the same name. Both enums must share that constant name, or valueOf
			// throws IllegalArgumentException.
			FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand dataToggleCommand = new FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand(fret, DefaultFigureStyle.valueOf(((MarkerSize)section.getMarkerSizeCombo().getData(selection)).name()));
			command.add(dataToggleCommand);
		}

		// Receives the previous index and then the new one; the previous value is read here,
		// before setMarkerSizeIndex overwrites it.
		command.add(new ComboSelectionCommand(section.getMarkerSizeCombo(), section.getMarkerSizeIndex(), newSelection, false));
		section.getCommandStack().execute(command);
		section.setMarkerSizeIndex(newSelection);
	}
}
