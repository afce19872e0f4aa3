package app.fretboard.editpolicies;

import org.eclipse.gef.commands.Command;

/**
 * The answer of a fretboard to parts dragged in from elsewhere: a note belongs to its own
 * fretboard, so the add cannot be carried out.
 */
class FretboardAddCommand extends Command {

	final FretboardContainerEditPolicy owner;

	FretboardAddCommand(FretboardContainerEditPolicy owner) {
		this.owner = owner;
	}

	@Override
	public boolean canExecute() {
		return false;
	}
}
