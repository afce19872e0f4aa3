/*
 * Builds the command for a colour edit in a colour-option section. If the section's toggle is not
 * the currently selected radio button, the section's own command is bundled with a command that
 * moves the radio selection to that toggle; otherwise a SectionCommand around this handler is
 * returned.
 */
package a.c.l.marker;

import app.inspector.colour.RadioSelectionCommand;
import app.inspector.ui.ColorCommandFactory;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;

class ColourChangeHandler implements ColorCommandFactory {
	final AbstractColourOptionSection section;

	ColourChangeHandler(AbstractColourOptionSection section) {
		this.section = section;
	}
	
	public Command createCommand(RGB rgb, RGB newRGB) {
		Button button = section.model.getSelectedButton();
		// Identity comparison: only a different Button instance counts as a switch of option.
		if(button != section.toggleButton) {
			CompoundCommand command = new CompoundCommand();
			command.add(section.createCommand());
			command.add(new RadioSelectionCommand(button, section.toggleButton, true));
			return command;
		} else {
			return new SectionCommand(this);
		}
	} 
}
