/*
 * Moves either the source end or the target end of an existing connection to another element,
 * never both at once. The original ends are captured in the constructor. setNewSource or
 * setNewTarget picks the end, clears the other choice and sets the label. canExecute applies the
 * same rules as creating a connection: no link from an element to itself, no second connection
 * between the same pair other than this one, and the Barre-type limits. Undo reconnects to the
 * captured ends.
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

/**
 * A command to reconnect a connection to another source or target.
 */
public class ReconnectConnectionCommand extends Command {
	 private Connection2 connection;
	 private ElementModel newSource, newTarget;
	 /**
	  * Captured once in the constructor; execute takes the unchanged end from them and undo
	  * returns to both.
	  */
	 private final ElementModel oldSource, oldTarget;

	 public ReconnectConnectionCommand(Connection2 connection) {
	     if (connection == null) {
	     	throw new IllegalArgumentException();
	     }
	     
	     this.connection = connection;
	     this.oldSource = connection.getSource();
	     this.oldTarget = connection.getTarget();
	 }

	  /**
	   * With neither end set the command cannot run; the two setters clear each other, so at most
	   * one branch applies.
	   */
	  public boolean canExecute() {
	      if (newSource != null) {
	     	return canReconnectSource();
	      } else if (newTarget != null) {
	     	return canReconnectTarget();
	      } else {
	     	return false;
		  }
	  }

	  private boolean canReconnectSource() {
	      // no loop backs.
	      if (newSource.equals(oldTarget)) {
	     	return false;
	      }
	      
	      List outgoingConnections = newSource.getSourceConnections();
	      
	      for (Iterator itr = outgoingConnections.iterator(); itr.hasNext();) {
	         Connection2 cnx = (Connection2) itr.next();
	             // Another connection from the new source to the kept target blocks the move, but
	             // this connection itself does not, so dropping the source back on its current
	             // element is allowed.
	             if (cnx.getTarget().equals(oldTarget)) {
	            	 // make sure its not the same connection we are trying to redirect.
	                 if (!cnx.equals(connection)) {
	                	 return false;
	                 }
	             }
	      }      
	      return isValidReconnection(newSource, oldTarget);
	  }

	  private boolean canReconnectTarget() {
	      // no loop backs.
	      if (newTarget.equals(oldSource)) {
	     	return false;
	      }
	      
	      List incCons = newTarget.getTargetConnections();
	      for (Iterator itr = incCons.iterator(); itr.hasNext();) {
	         Connection2 cnx = (Connection2) itr.next();
	             // Same check for the target end: another connection from the kept source to the
	             // new target blocks the move, but this one does not.
	             if (cnx.getSource().equals(oldSource)) {
	            	 // make sure its not the same connection we are trying to redirect.
	                 if (!cnx.equals(connection)) {
	                	 return false;
	                 }
	             }
	      }
	      
	      return isValidReconnection(oldSource, newTarget);
	  }

	  /*
	   * Returns true if Barres connections are valid.
	   */
	  
	  private boolean isValidReconnection(ElementModel oldSource2, ElementModel newTarget2) {
		// Limits depend on this connection's type, so non-Barre types always pass;
		// ELLIPTICAL_BARRE also needs both nodes in the same group, compared by reference, and in
		// the same row.
		if (connection.getType().isBarreType()) {
			if (!(oldSource2 instanceof BarreNode && newTarget2 instanceof BarreNode))
				return false;
    	
			if (ConnectionType.ELLIPTICAL_BARRE == connection.getType()) {
				if (((BarreNode)oldSource2).getGroup() != ((BarreNode)newTarget2).getGroup())
					return false;
				if (((BarreNode)oldSource2).getPosition().row != ((BarreNode)newTarget2).getPosition().row)
					return false;
			}
		}
		return true;
	}

	public void execute() {
	      // The kept end comes from the captured originals, not from the connection's current
	      // ends.
	      if (newSource != null) {
	    	  connection.reconnect(newSource, oldTarget);
	      } else if (newTarget != null) {
	     	connection.reconnect(oldSource, newTarget);
	      } else
	     	throw new AssertionError("");
	  }

	  /**
	   * Sets the new source to use on execute().
	   */
	  
	  public void setNewSource(ElementModel source) {
	      // Java assert runs only with assertions enabled; otherwise a null source leaves both
	      // ends unset and canExecute returns false.
	      assert source != null : source;
	      setLabel(EditorMessages.ConnectionReconnectCommand_nameMoveStartpoint);
	      this.newSource = source;
	      this.newTarget = null;
	  }

	  /**
	   * Sets the new target to use on execute()
	   */
	  
	  public void setNewTarget(ElementModel target) {
	      // With assertions disabled a null target leaves both ends unset, and canExecute returns
	      // false.
	      assert target != null : target;
	      setLabel(EditorMessages.ConnectionReconnectCommand_nameMoveEndpoint);
	      this.newSource = null;
	      this.newTarget = target;
	  }

	  public void undo() {
		  // Reconnecting to both captured ends reverts either kind of move.
		  connection.reconnect(oldSource, oldTarget);
	  }

}
