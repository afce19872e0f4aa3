package editor.commands;

import app.editor.EditorMessages;
import app.core.model.Connection2;
import app.core.model.ElementModel;
import app.core.model.ElementModel2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A DeleteElementCommand is a command to delete an element together with
 * its connections.
 * 
 */
public class DeleteElementCommand extends ElementCommand {
	/** remembers the removed connections */
	private Collection removedConnections;
	/** indicates whether the elements are currently removed from the diagram */
	private boolean removed;

	/**
	 * Instantiates a new DeleteElementCommand.
	 * 
	 * @param element
	 *            the handled element of this command
	 */
	public DeleteElementCommand(final ElementModel2 element) {
		super(EditorMessages.DeleteNeckDiagramSubpartCommand_name, element);
		assert element != null;
		removedConnections = new ArrayList();
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canUndo() {
		return removed;
	}

	/**
	 * Returns if the element is removed.
	 * 
	 * @return if removed
	 */
	protected boolean isRemoved() {
		return removed;
	}

	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		if (getElement() instanceof ElementModel) {
			final ElementModel element = (ElementModel) getElement();
			removedConnections.addAll(element.getSourceConnections());
			removedConnections.addAll(element.getTargetConnections());
		}
		redo();
	}

	/**
	 * {@inheritDoc}
	 */
	public void redo() {
		removed = ( (ElementModel2) getElement()).getParent().removeElement(getElement());
		
		if (!removedConnections.isEmpty()) {
			
			
			for (final Iterator iterator = removedConnections.iterator(); iterator.hasNext();) {
				
				final Connection2 connection = (Connection2) iterator.next();
				// connections with an end gone from the parent are removed
				if  (! ((ElementModel2) getElement()).getParent().getElements().contains(connection.getSource())  ||  ! ((ElementModel2) getElement()).getParent().getElements().contains(connection.getTarget()) ) {
					
					((ElementModel) getElement()).removeConnection(connection); 
		    	}
		    	
		    }
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() {	
		
		
		removed =  !((ElementModel2) getElement()).getParent().addElement(getElement());	
	   
    	if ( getElement() instanceof ElementModel) {
	    	
		    for (final Iterator iterator = removedConnections.iterator(); iterator.hasNext();) {
		    	
		    	final Connection2 connection =	(Connection2) iterator.next();		    	
		    	((ElementModel) getElement()).addConnection(connection);
		    	    
		    }
		  
	    }			
	}
}
