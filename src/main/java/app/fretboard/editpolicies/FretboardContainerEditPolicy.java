package app.fretboard.editpolicies;

import app.editor.EditorMessages;
import app.diagram.figures.FretboardFigure2;
import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.EditPartNode;
import app.model.BarreNode;
import app.dot.model.Cell;
import app.fretboard.model.FretboardException;
import app.chords.model.DiagramModel;
import app.editor.command.dot.CloneDotCommand;
import app.editor.command.dot.CreateDotCommand;
import app.editor.command.dot.DeleteDotCommand;
import app.editor.command.dot.ModifyDotTypeCommand;

import java.util.Iterator;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Describes the behavior of the Fretboard when children are moved or dropped.
 * Inherits from ContainerEditPolicy for the moves.
 */
public class FretboardContainerEditPolicy extends ContainerEditPolicy {

	/**
	 * Overrides <code>ContainerEditPolicy</code> to create, delete or change
	 * the type of a barre at the drop location.
	 * @see org.eclipse.gef.editpolicies.ContainerEditPolicy#getCreateCommand(org.eclipse.gef.requests.CreateRequest)
	 */
	protected Command getCreateCommand(CreateRequest request) {
		Object newObject = request.getNewObject();
		if (newObject instanceof BarreNode) {
			BarreNode toCreate = (BarreNode)newObject;
			EditPartNode host = (EditPartNode)getHost();
			// Get the drop location relative to the contents figure
			Point cursorLoc = request.getLocation().getCopy();
			((GraphicalEditPart)host.getRoot().getContents()).getFigure().translateToRelative(cursorLoc);
			// Get the position over the Fretboard
			Cell cell = host.getFretboardFigure().getCellAt(cursorLoc);
			// Cells at fret 0 only take vertical barres, the other cells only
			// the non-vertical ones
			//
			// XNOR truth table
			//  a b | a XNOR b
			// -----+---------
			//  0 0 |       1
			//  0 1 |       0
			//  1 0 |       0
			//  1 1 |       1
			//
			// XNOR(a, b) = NOT(XOR(a, b))
			if (!((cell.fret==0) ^ toCreate.getType().isVertical()) &&
				cell.string>=1 &&
				cell.string<=((DiagramModel)host.getDiagram()).getStringSet().getStrings().size())
				{
				// The cell lies on the fretboard
				boolean modify = false;
				BarreNode existingBarre = ((DiagramModel)host.getDiagram()).getBarreAt(cell);
				if (existingBarre != null) {
					if (existingBarre.getType()!=toCreate.getType()) {
						// Change the type of the existing barre if the types differ
						modify = true;
					}
				} else {
					toCreate.setCell(cell);
				}
				if (modify) {
					return new ModifyDotTypeCommand(existingBarre, toCreate.getType());
				} else if (existingBarre != null) {
					return new DeleteDotCommand(existingBarre, (DiagramModel)host.getDiagram());
				}
				return new CreateDotCommand(toCreate, (DiagramModel)host.getDiagram());
			}
		} else {
			// If the model is not a Barre, forward the request to the parent
			return getHost().getParent().getCommand(request);
		}
		return null;
	}

	/**
	 * An extension point for the getCloneCommand method. Override this method
	 * to create a different clone command.
	 * @param request  The ChangeBoundsRequest
	 * @return The clone command
	 */
	protected Command getCloneCommand(ChangeBoundsRequest request) {
		boolean enabled = FretboardConfig.enabled;
		EditPartNode host = (EditPartNode)getHost();
		// Get the position of the cursor
		Point cursorLoc = request.getLocation().getCopy();
		// Calculate the position relative to the contents figure.
		((GraphicalEditPart)host.getRoot().getContents()).getFigure().translateToRelative(cursorLoc);
		
		CloneDotCommand command = new CloneDotCommand((DiagramModel)host.getDiagram());
		
		FretboardFigure2 f = host.getFretboardFigure();
		
		Iterator i = request.getEditParts().iterator();
		// With the flag set, the first element is taken without checking hasNext()
		for (boolean first = enabled; first || i.hasNext(); first = false) {
			Object obj = i.next();
			if (!(obj instanceof ChildPart) ||
				host != ((EditPart)obj).getParent()) {
				// Drag & Drop an element over an element not handled by the Fretboard
				return null;
			}

			BarreNode oldBarre = (BarreNode)((ChildPart)obj).getModel();
			// Only clone when the cursor is over the fretboard
			if (f.containsPoint(cursorLoc)) {
				// Get the cell offset of the move
				Cell offset = f.getNearestCell(request.getMoveDelta());
				// Clone the barre
				try {
					Cell newCell = oldBarre.getCell().translate(offset);
					// Check if the new barre is allowed on the new cell and
					// the cell is still free
					if (!((newCell.fret==0) ^ oldBarre.getType().isVertical()) &&
						((DiagramModel)host.getDiagram()).getBarreAt(newCell)==null) {
						// Add the new barre
						command.addEntry(oldBarre, newCell);
					}
				} catch (FretboardException e) {
					e.printStackTrace();
				}
			}
		}

		command.setLabel(command.entryCount() > 1 ?
			EditorMessages.FretboardContainerEditPolicy_commandCloneNotes :
			EditorMessages.FretboardContainerEditPolicy_commandCloneNote);
		
		return command;
	}

	/**
	 * Creates a <code>FretboardAddCommand</code>.
	 * @see org.eclipse.gef.editpolicies.ContainerEditPolicy#getAddCommand(org.eclipse.gef.requests.GroupRequest)
	 */
	protected Command getAddCommand(GroupRequest request) {
		return new FretboardAddCommand(this);
	}
}
