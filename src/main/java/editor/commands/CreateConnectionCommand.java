/*
 * Creates a typed connection between two model elements once a target is set. canExecute rejects
 * links from an element to itself, a second connection from the same source to the same target,
 * and Barre-type links whose ends are not both BarreNode. Elliptical Barre links also need both
 * nodes in the same group and row. Execute builds the Connection2, and undo and redo disconnect
 * and reconnect that same object.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.core.model.Connection2;
import app.core.model.ConnectionType;
import app.core.model.ElementModel;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class CreateConnectionCommand extends Command {
	private final ConnectionType type;
    private final ElementModel source;
    private ElementModel target;
    private Connection2 connection;

    /**
     * The source is fixed here; the target arrives later through setTarget, so canExecute is meant
     * to be asked after it.
     */
    public CreateConnectionCommand(ElementModel source, ConnectionType type) {
        super(EditorMessages.ConnectionCreateCommand_name);
        if (source == null) {
            throw new IllegalArgumentException();
        }
        this.source = source;
        this.type = type;
    }

    public void setTarget(ElementModel target) {
        if (target == null) {
            throw new IllegalArgumentException();
        }
        this.target = target;
    }

    public boolean canExecute() {
        if (source.equals(this.target)) {
            return false;
        }
        List outgoingConnections = source.getSourceConnections();
        Iterator itr = outgoingConnections.iterator();
        while (itr.hasNext()) {
            Connection2 cnx = (Connection2) itr.next();
            // Any existing connection from this source to this target blocks a new one, whatever
            // its type.
            if (cnx.getTarget().equals(this.target)) {
                return false;
            }
        }
        if (type.isBarreType()) {
	        	if (!(source instanceof BarreNode && target instanceof BarreNode))
	        		return false;
        	
	        	if (type == ConnectionType.ELLIPTICAL_BARRE) {
		        	// Groups are compared by reference, not with equals.
		        	if (((BarreNode)source).getGroup() != ((BarreNode)target).getGroup())
		        		return false;
		        		
		        	if (((BarreNode)source).getPosition().row != ((BarreNode)target).getPosition().row)
		        		return false;
        	}
        }
        
        return true;
    }

    public void execute() {
    		// The created connection is kept so undo and redo act on this same instance.
    		this.connection = new Connection2(source, target, type);
    }

    public void undo() {
        connection.disconnect();
    }

    public void redo() {
        connection.connect();
    }
    
    public ConnectionType getType() {
    		return type;
    }
}
