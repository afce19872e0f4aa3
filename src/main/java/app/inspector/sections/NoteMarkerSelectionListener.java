/*
 * Handles a choice in the label-position combo of a NoteMarkerRulerSection. It maps the combo
 * index to a FretLabelMode, builds a ChangeStateCommand described by that mode, and adds a
 * SetLabelModeCommand for the selected notes plus a combo command. It then runs the batch on the
 * owner's command stack.
 */
package app.inspector.sections;

import java.util.Iterator;

import app.inspector.colour.ComboSelectionCommand;
import app.core.editor.parts.commands.SetLabelModeCommand;
import app.model.FretLabelMode;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NoteMarkerSelectionListener extends SelectionAdapter
{
	final NoteMarkerRulerSection owner;

	NoteMarkerSelectionListener(NoteMarkerRulerSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		int index = NoteMarkerRulerSection.getPositionCombo(owner).getSelectionIndex();
		
		// The combo's item order must match the declaration order of FretLabelMode. For example,
		// index 2 picks values()[2].
		FretLabelMode state = FretLabelMode.values()[index];
		// The compound is labelled with the chosen mode's commandDescription.
		CompoundCommand tmp = new ChangeStateCommand(this, state.commandDescription, state);
		// when the flag is set, the first element is taken without checking hasNext()
		boolean ignore = !ColourSection.skipEmptyCheck;
		for (Iterator i = NoteMarkerRulerSection.getSelectionItems(owner).iterator(); (i.hasNext() || !(  ignore ));)
		{
			ignore = true;
			Note m = (Note)i.next();
			
			tmp.add(new SetLabelModeCommand(m, state));
		}
		
		// Given the combo, the position the section reports, and the new mode's ordinal, so the
		// combo state is part of the same undoable batch.
		tmp.add(new ComboSelectionCommand(NoteMarkerRulerSection.getPositionCombo(owner),
				NoteMarkerRulerSection.getSelectedPosition(owner), state.ordinal(), false));
		owner.getCommandStack().execute(tmp);
	}

	/**
	 * Package-level access to the owning section for code that holds only this listener.
	 */
	static NoteMarkerRulerSection getOwner(NoteMarkerSelectionListener listener)
	{
		return listener.owner;
	}
}
