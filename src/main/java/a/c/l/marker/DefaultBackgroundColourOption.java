/*
 * The "default background" radio option. It has no colour rows, and choosing it builds one
 * compound command that resets the background style of every selected fingering to
 * FigureStyle.DEFAULT.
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

class DefaultBackgroundColourOption extends AbstractColourOptionSection {

	protected DefaultBackgroundColourOption(MarkerSection model) {
		super(model);
	}

	@Override
	protected int getOptionCount() {
		return 0;
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerBackgroundColourOverrideSection_buttonDefaultColour;
	}

	@Override
	protected Command createCommand() {
		
		CompoundCommand command = new CompoundCommand();
		
		for(Object fo:model.getSelectedModels()) {
			Fingering finger = (Fingering) fo;
			
			command.add(
					new ChangeBackgroundStyleCommand(finger, FigureStyle.DEFAULT));
		}
		
		return command;
	}

	@Override
	protected boolean matchesSelection(List selection) {
		for(Object o:selection) {
			// The option is marked only when every fingering has the DEFAULT override type; an
			// empty selection passes the loop and counts as a match.
			if (((Fingering)o).getOverrideType() != ColourOverrideType.DEFAULT) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Because getOptionCount is 0, createControls and refreshSelection never call this method or
	 * getColourSlot, so returning null is harmless.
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
