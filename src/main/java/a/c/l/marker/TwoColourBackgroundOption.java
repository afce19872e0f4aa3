/*
 * The two-colour background option. It has two colour rows, slot 0 for the left or first colour
 * and slot 1 for the right or second colour, and choosing it sets every selected fingering's style
 * to OVERRIDE_COLOUR_PAIR.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.editor.command.dot.ChangeBackgroundStyleCommand;
import app.core.model.ColourOverrideType;
import app.model.FigureStyle;
import app.core.model.Fingering;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.RGB;

class TwoColourBackgroundOption extends AbstractColourOptionSection {

	protected TwoColourBackgroundOption(MarkerSection model) {
		super(model);
	}

	@Override
	protected int getOptionCount() {
		return 2;
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerBackgroundColourOverrideSection_buttonTwoColoursOptionLabel;
	}

	@Override
	protected Command createCommand() {
		CompoundCommand command = new CompoundCommand();
		
		for(Object fo:super.model.getSelectedModels()) {
			Fingering finger = (Fingering) fo;
			
			command.add(
					new ChangeBackgroundStyleCommand(finger, FigureStyle.OVERRIDE_COLOUR_PAIR));
		}
		
		return command;
	}

	@Override
	protected boolean matchesSelection(List selection) {
		for(Object o:selection) {
			// This matches only if every fingering uses the colour pair; an empty selection
			// matches.
			if (((Fingering)o).getOverrideType()!=ColourOverrideType.OVERRIDE_COLOUR_PAIR) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected RGB getColour(int id, List selection) {
		// The last selected fingering supplies both row colours, so an empty selection would throw
		// here.
		Fingering finger = (Fingering) selection.get(selection.size()-1);
		// Any id other than 0 reads the second colour; for example, id 1 gives getSecondColour.
		return id==0?finger.getFirstColour():finger.getSecondColour();
	}

	@Override
	protected ColourCommandFactory getColourSlot(int slotId) {
		// Slot 0 edits the left colour and any other slot edits the right, matching the order that
		// getColour reads.
		return slotId==0?ColourCommandFactory.noteMarkerLeftColour:ColourCommandFactory.noteMarkerRightColour;
	}

}
