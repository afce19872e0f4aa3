package app.fretboard.editpolicies;

import org.eclipse.draw2d.Cursors;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.ResizeHandle;

/**
 * Corner handle that resizes a fretboard in {@code direction}, showing the cursor of
 * {@code cursorDirection}.
 */
class NoteResizeHandle extends ResizeHandle {

	final ResizableSelectionPolicy owner;

	NoteResizeHandle(ResizableSelectionPolicy owner, GraphicalEditPart part, int direction, int cursorDirection) {
		super(part, direction);
		this.owner = owner;
		setCursor(Cursors.getDirectionalCursor(cursorDirection));
	}
}
