package app.dot.editor.ui;

import app.core.model.Connection2;
import editor.commands.DeleteConnectionCommand;

import org.eclipse.draw2d.IFigure;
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
