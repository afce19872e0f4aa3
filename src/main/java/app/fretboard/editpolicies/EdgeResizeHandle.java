package app.fretboard.editpolicies;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.ResizeHandle;

/**
 * Corner handle of a selected note; its policy gives it the cursor and the drag tracker.
 */
class EdgeResizeHandle extends ResizeHandle {

	final NonResizableNotePolicy owner;

	EdgeResizeHandle(NonResizableNotePolicy owner, GraphicalEditPart part, int direction) {
		super(part, direction);
		this.owner = owner;
	}
}
