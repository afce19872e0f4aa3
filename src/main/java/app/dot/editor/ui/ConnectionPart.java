package app.dot.editor.ui;

import app.chords.model.DiagramModel;
import app.core.model.Connection2;
import app.diagram.figures.FretboardFigure2;
import app.diagram.figures.ModelListener;
import app.diagram.figures.Orientation;
import editor.commands.DeleteConnectionCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * The edit part of a connection between two note markers.
 */
public class ConnectionPart extends AbstractConnectionEditPart {

	public ConnectionPart(Connection2 connection) {
		setModel(connection);
	}

	@Override
	protected IFigure createFigure() {
		return ConnectionFactory.createConnection(((Connection2) getModel()).getType());
	}

	/** A curve or barre is laid out across the strings of its notes' fretboard, as the connection being drawn is. */
	@Override
	protected void refreshVisuals() {
		if (getFigure() instanceof ModelListener && getSource() instanceof ChildPart) {
			FretboardFigure2 board = ((EditPartNode) getSource().getParent()).getSelection();
			// the board's shape as its fretboard's bounds give it, as they give its layout: a board just loaded has no bounds yet
			DiagramModel fretboard = (DiagramModel) getSource().getParent().getModel();
			Rectangle shape = new Rectangle(fretboard.getLocation(), fretboard.getSize());
			((ModelListener) getFigure()).handleEvent(board.isHorizontal(shape) ? Orientation.HORIZONTAL : Orientation.VERTICAL);
			((ModelListener) getFigure()).handleSelection(board);
		}
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new org.eclipse.gef.editpolicies.ConnectionEditPolicy() {
			@Override
			protected Command getDeleteCommand(GroupRequest request) {
				return new DeleteConnectionCommand((Connection2) getModel());
			}
		});
	}
}
