package app.fretboard.editpolicies;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.handles.MoveHandleLocator;

/**
 * Places the move handle of a selected note around the note's figure.
 */
class MoveHandleDragTracker extends MoveHandleLocator {

	final NonResizableNotePolicy owner;

	MoveHandleDragTracker(NonResizableNotePolicy owner, IFigure reference) {
		super(reference);
		this.owner = owner;
	}
}
