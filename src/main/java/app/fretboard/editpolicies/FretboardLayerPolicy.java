package app.fretboard.editpolicies;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of a fretboard: gives each note the note selection policy. Notes are not created
 * or moved through the layout; moves go to the fretboard's container policy.
 */
public class FretboardLayerPolicy extends LayoutEditPolicy {

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new NonResizableNotePolicy(this);
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getMoveChildrenCommand(org.eclipse.gef.Request request) {
		return null;
	}
}
