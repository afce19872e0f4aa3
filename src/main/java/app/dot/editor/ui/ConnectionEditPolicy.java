/*
 * Builds GEF commands for drawing and reattaching connections on the element model of the given
 * edit part. Creating a connection takes two steps. The source part makes a
 * CreateConnectionCommand and stores it on the request as the start command. The target part then
 * fetches that same command and sets itself as target. Each reconnect request builds a
 * ReconnectConnectionCommand that replaces one end, and the feedback line shown while drawing is
 * built from the start command's connection type.
 */
package app.dot.editor.ui;

import editor.commands.CreateConnectionCommand;
import editor.commands.ReconnectConnectionCommand;
import app.diagram.figures.ModelListener;
import app.diagram.figures.Orientation;
import app.core.model.Connection2;
import app.core.model.ConnectionType;
import app.chords.model.DiagramModel;
import app.core.model.ElementModel;

import org.eclipse.draw2d.Connection;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Node edit policy that creates and reconnects connections on a model element.
 */
final class ConnectionEditPolicy extends GraphicalNodeEditPolicy {
    private final EditPart editPart;

    ConnectionEditPolicy(EditPart editPart) {
        super();
        this.editPart = editPart;
    }

    private ElementModel partModel() {
        return (ElementModel) this.editPart.getModel();
    }

    @Override
    protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
        ConnectionType newObjectType = (ConnectionType) request.getNewObjectType();
        CreateConnectionCommand createConnectionCommand = new CreateConnectionCommand(this.partModel(), newObjectType);
        // Storing the command on the request is what lets getConnectionCompleteCommand, called
        // later for the target part, find it; without it that step would get null and fail on
        // setTarget.
        request.setStartCommand(createConnectionCommand);
        return createConnectionCommand;
    }

    @Override
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        // Reuses the start command rather than making a new one, so a single command carries both
        // source and target.
        CreateConnectionCommand command = (CreateConnectionCommand) request.getStartCommand();
        command.setTarget(this.partModel());
        return command;
    }

    /**
     * Connection source (left hand side) is being
     * reconnected to this element
     */
    @Override
    protected Command getReconnectSourceCommand(ReconnectRequest request) {
        // Both reconnect methods wrap the connection's model, not its figure, and set only the end
        // being moved.
        Connection2 model = (Connection2) request.getConnectionEditPart().getModel();
        ReconnectConnectionCommand command = new ReconnectConnectionCommand(model);
        command.setNewSource(this.partModel());
        return command;
    }

    /**
     * Connection target (right hand side/arrow) is being
     * reconnected to this element
     */
    protected Command getReconnectTargetCommand(ReconnectRequest request) {
        Connection2 model = (Connection2) request.getConnectionEditPart().getModel();
        ReconnectConnectionCommand command = new ReconnectConnectionCommand(model);
        command.setNewTarget(this.partModel());
        return command;
    }

    /**
     * When drawing a connection, create a concrete connection used during
     * drawing.
     */
    protected Connection createDummyConnection(Request req) {
        CreateConnectionRequest request = (CreateConnectionRequest) req;
        // here we build the connection based on ConnectionType
        Connection connection = ConnectionFactory.createConnection(((CreateConnectionCommand) request.getStartCommand()).getType());

        // Orientation and selection are applied only when the figure listens to model events and
        // the drag began on a ChildPart; that part's parent is cast to EditPartNode, so it must be
        // one.
        if (connection instanceof ModelListener && request.getSourceEditPart() instanceof ChildPart) {
            ModelListener modelListener = (ModelListener) connection;
            EditPartNode parentEditPart = (EditPartNode) ((ChildPart) request.getSourceEditPart()).getParent();
            modelListener.handleEvent(parentEditPart.getSelection().isHorizontal((org.eclipse.draw2d.geometry.Rectangle) null) ? Orientation.HORIZONTAL : Orientation.VERTICAL);
            modelListener.handleSelection(parentEditPart.getSelection());
        }

        return connection;
    }
}
