/*
 * The single-colour background option. It has one colour row, and choosing it sets the style of
 * every selected fingering to OVERRIDE_SINGLE_COLOUR.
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

class SingleBackgroundColourOption extends AbstractColourOptionSection {

	protected SingleBackgroundColourOption(MarkerSection model) {
		super(model);
	}


	@Override
	protected int getOptionCount() {
		return 1;
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerBackgroundColourOverrideSection_2;
	}

	@Override
	protected Command createCommand() {
		CompoundCommand command = new CompoundCommand();
		
		for(Object fo:super.model.getSelectedModels()) {
			Fingering finger = (Fingering) fo;
			
			command.add(
					new ChangeBackgroundStyleCommand(finger, FigureStyle.OVERRIDE_SINGLE_COLOUR));
		}
		
		return command;
	}

	@Override
	protected boolean matchesSelection(List selection) {
		for(Object o:selection) {
			// This matches only if every fingering uses the single-colour override; an empty
			// selection matches.
			if (((Fingering)o).getOverrideType()!=ColourOverrideType.OVERRIDE_SINGLE_COLOUR) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected RGB getColour(int id, List selection) {
		// The last selected fingering supplies the shown colour. An empty list would index -1 and
		// throw, and the id is ignored because there is only one slot.
		Fingering finger = (Fingering) selection.get(selection.size()-1);
		// Without an override, the row shows the fingering's default colour instead of null.
		return finger.getColourOverride()==null?finger.getDefaultColour():finger.getColourOverride() ;
	}


	@Override
	protected ColourCommandFactory getColourSlot(int slotId) {
		// The same full-colour factory is returned for every slot id.
		return ColourCommandFactory.noteMarkerFullColour;
	}

}
