/*
 * Gives the selected part a move handle and four corner NoteResizeHandle handles, and reuses the
 * inherited dotted feedback figure. Each call also reads the shared ElementCommand.pasteFlag and
 * may change FretboardConfig.enabled.
 */
package app.fretboard.editpolicies;

import editor.commands.ElementCommand;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.ResizableHandleKit;
import org.eclipse.gef.handles.ResizeHandle;

public class ResizableSelectionPolicy extends ResizableFeedbackPolicy {
	protected List createSelectionHandles() {
		boolean enabled = FretboardConfig.enabled;
		List list = new ArrayList();
		GraphicalEditPart part = (GraphicalEditPart)getHost();
		ResizableHandleKit.addMoveHandle(part, list);
		list.add(createHandle(part, PositionConstants.SOUTH_EAST));
		list.add(createHandle(part, PositionConstants.SOUTH_WEST));
		list.add(createHandle(part, PositionConstants.NORTH_WEST));
		list.add(createHandle(part, PositionConstants.NORTH_EAST));
		// While ElementCommand.pasteFlag is set, every call flips FretboardConfig.enabled,
		// starting from the value read at the top of the method.
		if (ElementCommand.pasteFlag) FretboardConfig.enabled = !enabled;
		return list;
	}

	private ResizeHandle createHandle(GraphicalEditPart part, int location) {
		return new NoteResizeHandle(this, part, location, location);
	}
}
