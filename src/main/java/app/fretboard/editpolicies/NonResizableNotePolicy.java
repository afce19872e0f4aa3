/*
 * Controls how a selected note child is moved, which handles it shows and how it looks while
 * dragged. The move is not built here: getMoveCommand repackages the request under the type in
 * lookupKeys[0], attaches the original part list under lookupKeys[1] and asks the host's parent
 * for the command. The shared flag FretboardConfig.enabled adds extra handles, and on each move it
 * flips ElementCommand.pasteFlag, which ResizableSelectionPolicy reads in turn. Corner handles use
 * a move tracker, so dragging a corner moves the part.
 */
package app.fretboard.editpolicies;

import editor.commands.ElementCommand;
import app.dot.editor.ui.ChildPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Handle;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.handles.MoveHandle;
import org.eclipse.gef.handles.NonResizableHandleKit;
import org.eclipse.gef.handles.ResizeHandle;
import org.eclipse.gef.requests.AlignmentRequest;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.gef.tools.SelectEditPartTracker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Handles barre selection.
 */
class NonResizableNotePolicy extends NonResizableEditPolicy {
	final FretboardLayerPolicy owner;

	NonResizableNotePolicy(FretboardLayerPolicy owner) {
		this.owner = owner;
	}

	/**
	 * @see org.eclipse.gef.editpolicies.NonResizableEditPolicy#getMoveCommand(org.eclipse.gef.requests.ChangeBoundsRequest)
	 */
	protected Command getMoveCommand(ChangeBoundsRequest request) {
		boolean enabled = FretboardConfig.enabled;
		// The new request names only the host as its edit part, and the deltas and location are
		// copied unchanged from the incoming request.
		ChangeBoundsRequest moveR = new ChangeBoundsRequest(lookupKeys[0]);
		
		moveR.setEditParts(getHost());
		moveR.setMoveDelta(request.getMoveDelta());
		moveR.setSizeDelta(request.getSizeDelta());
		moveR.setLocation(request.getLocation());
		Map extData = new HashMap();
		List epList = request.getEditParts();
		Iterator i = epList.iterator();
		if (enabled) ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
		// With the flag set, the first element is taken without checking hasNext()
		for (boolean first = enabled; first || i.hasNext(); first = false) {
			// If any selected part is not a ChildPart, the whole move yields no command.
			if (!(i.next() instanceof ChildPart)) return null;
		}
		// The full original selection goes into the extended data because moveR itself names only
		// the host.
		extData.put(lookupKeys[1], epList);
		moveR.setExtendedData(extData);

		return getHost().getParent().getCommand(moveR);
	}

	/**
	 * Adds a move handle and corner handles when dragging is allowed,
	 * otherwise the default non-resizable handles.
	 * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#createSelectionHandles()
	 */
	protected List createSelectionHandles() {
		List list = new ArrayList();
		// When dragging is allowed, the list gets a move handle with a MoveHandleDragTracker and
		// then four corner handles, and it stops there if FretboardConfig.enabled is false.
		// Otherwise, and whenever dragging is not allowed, the default non-resizable handles with
		// a select tracker and an arrow cursor are appended.
		if (isDragAllowed()) {
			GraphicalEditPart part = (GraphicalEditPart)getHost();
			list.add(new MoveHandle(part, new MoveHandleDragTracker(this, part.getFigure())));
			addHandles((GraphicalEditPart)getHost(), list);
			if (!FretboardConfig.enabled) return list;
		}
		
		NonResizableHandleKit.addHandles((GraphicalEditPart)getHost(),
			list,
			new SelectEditPartTracker(getHost()),
			SharedCursors.ARROW);
		return list;
	}

	/**
	 * Adds a handle to each corner.
	 */
	private void addHandles(GraphicalEditPart part, List list) {
		list.add(createHandle(part, PositionConstants.SOUTH_EAST));
		list.add(createHandle(part, PositionConstants.SOUTH_WEST));
		list.add(createHandle(part, PositionConstants.NORTH_WEST));
		list.add(createHandle(part, PositionConstants.NORTH_EAST));
	}

	/* (non-Javadoc)
	 * Creates new handle for resizing as well as setting the DragTracker and
	 * Cursor.
	 * @param part  The Part where the handle is attached
	 * @param direction  The direction in which the handle shows
	 * @return The new Handle.
	 */
	private Handle createHandle(GraphicalEditPart part, int direction) {
		ResizeHandle handle = new EdgeResizeHandle(this, part, direction);
		handle.setCursor(SharedCursors.SIZEALL);
		// DragEditPartsTracker makes a drag on the corner move the selected parts, and the
		// all-directions cursor matches that.
		handle.setDragTracker(new DragEditPartsTracker(part));
		return handle;
	}

	protected Command getAlignCommand(AlignmentRequest req) {
		// Returning null means alignment requests get no command, so alignment actions cannot act
		// on notes.
		return null;
	}
	
	/**
	 * Creates the dotted feedback figure shown while dragging.
	 * @see org.eclipse.gef.editpolicies.NonResizableEditPolicy#createDragSourceFeedbackFigure()
	 */
	protected IFigure createDragSourceFeedbackFigure() {
		RectangleFigure fig = new DragFeedbackFigure(this);
		// The figure starts at the host's initial feedback bounds and is only painted once
		// addFeedback has placed it on the feedback layer.
		styleFeedback(fig);
		fig.setLineStyle(Graphics.LINE_DOT);
		fig.setForegroundColor(ColorConstants.white);
		fig.setBounds(getInitialFeedbackBounds());
		addFeedback(fig);
		return fig;
	}

	public Shape styleFeedback(Shape shape) {
		// The blue system background and the XOR outline keep the feedback visible over whatever
		// colors lie beneath it.
		shape.setBackgroundColor(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
		shape.setOutlineXOR(true);
		return shape;
	}

	static final String[] lookupKeys; // the note-move request type and its key of the moving parts, read by FretboardLayerPolicy

	static {
		String[] keys = new String[2];
		char[] chars = "".toCharArray();
		int length = chars.length;

		// Each character is XORed with one of five constants chosen by its index modulo 5, and the
		// result is interned into keys[0]; the second loop does the same for keys[1].
		for (int index = 0; length > index; index ++) {
			switch (index % 5) {
				case 0:
					chars[index] = (char)(chars[index] ^ 21);
					break;
				case 1:
					chars[index] = (char)(chars[index] ^ 114);
					break;
				case 2:
					chars[index] = (char)(chars[index] ^ 119);
					break;
				case 3:
					chars[index] = (char)(chars[index] ^ 95);
					break;
				default:
					chars[index] = (char)(chars[index] ^ 45);
			}
		}

		keys[0] = (new String(chars)).intern();
		chars = "".toCharArray();
		length = chars.length;

		for (int index = 0; length > index; index ++) {
			switch (index % 5) {
				case 0:
					chars[index] = (char)(chars[index] ^ 21);
					break;
				case 1:
					chars[index] = (char)(chars[index] ^ 114);
					break;
				case 2:
					chars[index] = (char)(chars[index] ^ 119);
					break;
				case 3:
					chars[index] = (char)(chars[index] ^ 95);
					break;
				default:
					chars[index] = (char)(chars[index] ^ 45);
			}
		}

		keys[1] = (new String(chars)).intern();
		lookupKeys = keys;
	}

	static IFigure hostFigureOf(NonResizableNotePolicy instance) {
		// Gives other classes in this package access to the protected getHostFigure.
		return instance.getHostFigure();
	}
}
