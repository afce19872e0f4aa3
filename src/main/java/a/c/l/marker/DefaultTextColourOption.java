/*
 * The "default text colour" radio option. It has no colour rows, and choosing it builds one
 * compound command with a noteMarkerColour command, passed null arguments, for each selected
 * fingering.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.core.model.Fingering;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.RGB;

class DefaultTextColourOption extends AbstractColourOptionSection {

	protected DefaultTextColourOption(MarkerSection model) {
		super(model);
	}

	@Override
	protected int getOptionCount() {
		return 0;
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerTextColorOverrideSection_buttonDefaultColourText;
	}

	@Override
	protected Command createCommand() {
		CompoundCommand command = new CompoundCommand();
		
		for(Object fo:super.model.getSelectedModels()) {
			Fingering finger = (Fingering) fo;
			
			command.add(
					ColourCommandFactory.noteMarkerColour.createCommand(finger, null, null));
			
		}
		
		return command;
	}

	@Override
	protected boolean matchesSelection(List selection) {
		for(Object o:selection) {
			// A single fingering with a text colour override unmarks the option; an empty
			// selection counts as a match.
			if (((Fingering)o).getTextColourOverride()!=null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With zero slots, this method and getColourSlot are never reached from the base class loops.
	 */
	@Override
	protected RGB getColour(int id, List selection) {
		return null;
	}

	@Override
	protected ColourCommandFactory getColourSlot(int slotId) {
		return null;
	}

}
