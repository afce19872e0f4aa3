package a.c.l.marker;

import org.eclipse.gef.commands.Command;

/**
 * Command holding a reference to its colour change handler.
 */
class SectionCommand extends Command {

	final ColourChangeHandler owner;

	SectionCommand(ColourChangeHandler s) {
		owner = s;
	}
	
}
