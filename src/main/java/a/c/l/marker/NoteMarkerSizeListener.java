/*
 * Turns a pick in the size combo of a SizeAdjustmentSection into one undoable compound command.
 * The command sets the size adjustment of every selected fingering and also records the combo
 * change. The section's stored selected index is the baseline for skipping repeated picks and the
 * old index given to the combo command, so it is updated only after the command runs.
 */
package a.c.l.marker;

import app.dot.model.DefaultFigureStyle;
import app.editor.command.dot.ChangeSizeAdjustmentCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ComboSelectionCommand;
import app.core.model.Fingering;
import app.model.FretData;

import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener of the note marker size combo: applies the FretData
 * of the selected entry to all selected fingerings.
 * 
 */
class NoteMarkerSizeListener extends SelectionAdapter {
	
	final SizeAdjustmentSection section;

	NoteMarkerSizeListener(SizeAdjustmentSection s) {
		section = s;
	}
	
	public void widgetSelected(SelectionEvent e)
	{
		// See MarkerSection.guardFlag.
		boolean skipCheck = MarkerSection.guardFlag;
		
		int newIndex = SizeAdjustmentSection.getSizeCombo(section).getSelectionIndex();
		// Picking the entry already shown returns at once, so no empty undo step is pushed.
		if (newIndex == SizeAdjustmentSection.getSelectedIndex(section)) {
			return;
		}
		
		String text = SizeAdjustmentSection.getSizeCombo(section).getItem(newIndex);
		CompoundCommand commands =
			new CompoundCommand(MessageFormat.format(
					InspectorMessages.NoteMarkerSizeAdjustmentSection_commandAdjustSize,
					text));
		
		Iterator it = SizeAdjustmentSection.getItemList(section).iterator();
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			Fingering item = (Fingering)it.next();
			// The FretData stored on the combo under the item text is mapped to a
			// DefaultFigureStyle by constant name, so both enums need a constant of that name or
			// valueOf throws IllegalArgumentException.
			commands.add(new ChangeSizeAdjustmentCommand(item,
					DefaultFigureStyle.valueOf(((FretData) SizeAdjustmentSection.getSizeCombo(section).getData(text)).name())));
		}
		
		// Process the combo selection change as part of the same command:
		commands.add(new ComboSelectionCommand(
				SizeAdjustmentSection.getSizeCombo(section), SizeAdjustmentSection.getSelectedIndex(section), newIndex, false));
		
		section.getCommandStack().execute(commands);
		// Stored after execution so the next event compares against this entry.
		SizeAdjustmentSection.setSelectedIndex(section, newIndex);
	}
}
