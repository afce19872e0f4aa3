/*
 * Applies direct edits of a Label2 element's text through a TextElementTextCommand and shows the
 * cell editor's current text on the host BoxEditPart while editing. The value saved by
 * storeOldEditValue is written back by revertOldEditValue, which then makes the host redraw its
 * text.
 */
package app.fretboard.editpolicies;

import editor.command.textelement.TextElementTextCommand;
import app.dot.editor.ui.BoxEditPart;
import app.core.model.Label2;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;

public class ModelTextEditPolicy extends DirectEditPolicy {

	private String oldEditValue;

	protected Command getDirectEditCommand(DirectEditRequest request) {
		Label2 tle = (Label2)getHost().getModel();
		CellEditor cellEditor = request.getCellEditor();
		// The editor value is cast to String and the host model to Label2, so any other type
		// throws ClassCastException.
		return new TextElementTextCommand(tle, (String)cellEditor.getValue());
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		String value = (String)request.getCellEditor().getValue();
		((BoxEditPart)getHost()).showEditValue(value);
	}

	protected void storeOldEditValue(DirectEditRequest request) {
		oldEditValue = (String)request.getCellEditor().getValue();
	}

	protected void revertOldEditValue(DirectEditRequest request) {
		request.getCellEditor().setValue(oldEditValue);
		((BoxEditPart)getHost()).refreshText();
	}
}
