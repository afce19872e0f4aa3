/*
 * Moves the selected elements to the shared clipboard and removes them from their parents as one
 * undoable step. collectParts filters the edit parts first. Execute places them in an EditPartList
 * and detaches each model, and undo adds each back to the parent it reports through getLastParent.
 */
package editor.commands;

import app.core.common.clipboard.CommandStack2;
import app.editor.EditorMessages;
import app.editor.dialogs.EditPartList;
import app.core.model.ConnectionModel;
import app.core.model.ElementModel2;
import app.core.model.PageMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

public class CutCommand extends Command {
	 private List parts;
	 private boolean cutDone;

	 public CutCommand() {
	     super(EditorMessages.CutCommand_name);
	 }

	 /**
	  * Skips page markers and ConnectionModel instances and keeps the edit parts of other
	  * ElementModel2 models.
	  */
	 public void collectParts(List collection) {
	     parts = new ArrayList();
	     for (Iterator itr = collection.iterator();
	     		itr.hasNext();) {
	    	 EditPart part = (EditPart) itr.next();
	    	 Object model = part.getModel();
		     if (model instanceof ElementModel2)
		     	if (!(model instanceof PageMarker) &&
		     			!(model instanceof ConnectionModel)) {				
		     		parts.add(part);
		     	}
	     }
	  }
	 
	  /**
	   * Holds the result of the last removeChild call in execute, so undo is unavailable before
	   * execute runs.
	   */
	  public boolean canUndo() {
		    return cutDone;
		  }
	  
	  public boolean canExecute() {
	     if (parts.isEmpty()) {
	    	 return false;
	     }
	     return true;
	  }

	  public void execute() {
	     CommandStack2.getDefault().setContents(new EditPartList(parts));
	     for (Iterator itr = parts.iterator();
	     		itr.hasNext();) {
	    	 ElementModel2 part = (ElementModel2)
	    		((EditPart) itr.next()).getModel();
	         cutDone = part.getParent().removeChild(part);
	     }
	  }

	  public void undo() {
	     for (Iterator itr = parts.iterator();
	     		itr.hasNext();) {
	    	 ElementModel2 part = (ElementModel2)
	    		((EditPart) itr.next()).getModel();
	         // Each part goes back to the parent it was removed from in execute, reached through
	         // getLastParent.
	         part.getLastParent().addChild(part);
	     }
	  }
}
