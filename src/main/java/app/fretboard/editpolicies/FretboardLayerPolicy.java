package app.fretboard.editpolicies;

import app.chords.model.DiagramModel;
import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.EditPartNode;
import app.dot.model.Cell;
import app.editor.command.dot.MoveDotCommand;
import app.fretboard.model.FretboardException;
import app.model.BarreNode;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of a fretboard: gives each note the note selection policy, and moves the notes that the note
 * policy's move request hands on. Notes are not created through the layout; drops go to the fretboard's container
 * policy.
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

	@Override
	public Command getCommand(Request request) {
		// the move request's type is hidden and emptied, as is Match Size's: a move is the request that carries the moving parts
		if (request instanceof ChangeBoundsRequest && NonResizableNotePolicy.lookupKeys[0].equals(request.getType())
				&& request.getExtendedData().get(NonResizableNotePolicy.lookupKeys[1]) instanceof List) {
			return getMoveNotesCommand((ChangeBoundsRequest) request);
		}
		return super.getCommand(request);
	}

	/**
	 * Moves each note of the request by the cells the drag covers, onto a cell of the fretboard that is free or that
	 * another moving note leaves.
	 */
	private Command getMoveNotesCommand(ChangeBoundsRequest request) {
		EditPartNode host = (EditPartNode) getHost();
		DiagramModel board = (DiagramModel) host.getModel();
		List moving = (List) request.getExtendedData().get(NonResizableNotePolicy.lookupKeys[1]);
		Cell offset = host.getFretboardFigure().getNearestCell(request.getMoveDelta());
		CompoundCommand command = new CompoundCommand();
		for (Object part : request.getEditParts()) {
			BarreNode note = ((ChildPart) part).getNode();
			Cell cell;
			try {
				cell = note.getCell().translate(offset);
			} catch (FretboardException e) {
				return UnexecutableCommand.INSTANCE;
			}
			BarreNode there = board.getBarreAt(cell);
			if (cell.string > board.getStringSet().getStrings().size()
					|| there != null && !moving.contains(host.getViewer().getEditPartRegistry().get(there))) {
				return UnexecutableCommand.INSTANCE;
			}
			command.add(new MoveDotCommand(note, cell));
		}
		return command.unwrap();
	}
}
