/*
 * Turns a direct edit of the diagram's title into a ModifyFretboardTitleCommand and shows the cell
 * editor's text on the host part while editing. The value saved by storeOldEditValue is what
 * revertOldEditValue writes back before asking the host to refresh.
 */
package app.fretboard.editpolicies;

import app.editor.command.fretboard.ModifyFretboardTitleCommand;
import app.dot.editor.ui.EditPartNode;
import app.chords.model.DiagramModel;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;

public class ModelLabelEditPolicy extends DirectEditPolicy {

	/**
	 * Holds the editor value captured by storeOldEditValue; it stays null until that method has
	 * run.
	 */
	private String oldEditValue;

	protected Command getDirectEditCommand(DirectEditRequest request) {
		DiagramModel tl = (DiagramModel)getHost().getModel();
		CellEditor cellEditor = request.getCellEditor();
		// The host model must be a DiagramModel and the editor value a String, otherwise the casts
		// throw ClassCastException.
		return new ModifyFretboardTitleCommand(tl, (String)cellEditor.getValue());
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		String value = (String)request.getCellEditor().getValue();
		((EditPartNode)getHost()).showEditValue(value);
	}

	protected void storeOldEditValue(DirectEditRequest request) {
		oldEditValue = (String)request.getCellEditor().getValue();
	}

	protected void revertOldEditValue(DirectEditRequest request) {
		request.getCellEditor().setValue(oldEditValue);
		((EditPartNode)getHost()).refreshEditValue();
	}
}
