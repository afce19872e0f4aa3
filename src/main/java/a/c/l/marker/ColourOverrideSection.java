/*
 * Provides a one-option colour section for fingering markers, using the noteMarkerColour slot for
 * every index. The section matches a selection only when each selected fingering has its own text
 * colour. It shows the colour of the last selected fingering, falling back to that fingering's
 * default when none is set.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.core.model.Fingering;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.RGB;

class ColourOverrideSection extends AbstractColourOptionSection {
	protected ColourOverrideSection(MarkerSection section) {	    
		super(section);
	}
		
	@Override
	protected Command createCommand() {
		CompoundCommand result = new CompoundCommand();
		for(Iterator it = model.getSelectedModels().iterator(); it.hasNext(); ) {
			Fingering fingering = (Fingering) it.next();
			// Only one option exists, so the colour and target always come from rows[0], and one
			// command is built for each selected fingering.
			result.add(ColourCommandFactory.noteMarkerColour.createCommand(fingering, rows[0].getRgb(), rows[0]));
		}
		return result;
	}

	@Override
	protected ColourCommandFactory getColourSlot(int index) {
		return ColourCommandFactory.noteMarkerColour;
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerTextColorOverrideSection_buttonOverrideColourText;
	}

	@Override
	protected int getOptionCount() {
		return 1;
	}

	@Override
	protected boolean matchesSelection(List selection) {
		for(Iterator it = selection.iterator(); it.hasNext(); ) {
			Fingering fingering = (Fingering) it.next();
			if(fingering.getTextColour() == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected RGB getColour(int index, List selection) {
		// Reads the last element, so an empty selection throws IndexOutOfBoundsException; index is
		// ignored because there is one option.
		Fingering fingering = (Fingering) selection.get(selection.size() - 1);
		return fingering.getTextColour() == null ? fingering.getDefaultTextColour() : fingering.getTextColour();
	}
}
