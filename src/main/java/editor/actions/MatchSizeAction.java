/*
 * A base GEF selection action that resizes every non-primary selected graphical edit part toward
 * the primary selection's absolute size. createCommand gathers one ChangeBoundsRequest per part
 * into a CompoundCommand, using calculateWidthDelta and calculateHeightDelta, which subclasses
 * override to zero out one dimension. When both parts are EditPartNodes, the deltas come from
 * fretboard-aware computations that account for orientation, connections, margins and zoom. The
 * static EditorSettings.gridTest value switches several of those branches. A selected Marker
 * disables the action.
 */
package editor.actions;

import app.diagram.figures.FretboardFigure2;
import app.dot.editor.ui.EditPartNode;
import app.dot.editor.ui.Marker;
import app.chords.model.DiagramModel;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Base GEF action for the Match Width and Match Height actions.
 */
class MatchSizeAction extends SelectionAction {

	/**
	 * The request type used by every ChangeBoundsRequest that createCommand sends to the
	 * non-primary parts.
	 */
	private static final String requestType;

	static {
		// each character is XORed with a five-value key
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 85;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 46;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		requestType = new String(chars).intern();
	}

	MatchSizeAction(IWorkbenchPart part) {
		super(part);
	}

	/**
	 * Any Marker in the selection disables the action at once. Otherwise it is enabled only when a
	 * command can be built and reports that it can execute, so an empty selection or one with no
	 * primary part yields false.
	 */
	protected boolean calculateEnabled() {
		List selection = getSelectedObjects();

		for (Iterator iter = selection.iterator(); iter.hasNext();) {
			Object part = iter.next();
			if (part instanceof Marker)
				return false;

		}
		Command cmd = createCommand(getSelectedObjects());
		if (cmd == null)
			return false;
		return cmd.canExecute();
	}

	protected double calculateHeightDelta(PrecisionRectangle selected,
			PrecisionRectangle primary) {
		// A positive result grows the selected part. For example, a primary height of 100 and a
		// selected height of 80 give +20.
		return primary.preciseHeight - selected.preciseHeight;
	}

	protected double calculateWidthDelta(PrecisionRectangle selected,
			PrecisionRectangle primary) {
		return primary.preciseWidth - selected.preciseWidth;
	}

	private Command createCommand(List objects) {
		// Read once here. A nonzero value makes node pairs end up with the plain rectangle deltas
		// instead of the fretboard-aware ones.
		int gridTest = EditorSettings.gridTest;
		if (objects.isEmpty())
			return null;
		if (!(objects.get(0) instanceof GraphicalEditPart))
			return null;

		// This is null when no part is marked primary, so calculateEnabled returns false.
		GraphicalEditPart primary = getPrimarySelection(getSelectedObjects());
		if (primary == null)
			return null;
		CompoundCommand moveCmd = null;
		CompoundCommand cmd = null;
		EditPart part = null;
		EditPart compartment = null;
		moveCmd = cmd = new CompoundCommand();
		// The bounds are copied and made absolute, as each child's are, so parts in different
		// containers or under zoom are compared in one coordinate space.
		PrecisionRectangle rect = new PrecisionRectangle(primary.getFigure().getBounds().getCopy());
		primary.getFigure().translateToAbsolute(rect);

		for (int i = 0; i < objects.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)objects.get(i);

			// The primary part is the reference size and gets no request.
			if (!child.equals(primary)) {
				ChangeBoundsRequest request = new ChangeBoundsRequest(requestType);
				PrecisionRectangle figureRect = new PrecisionRectangle(child.getFigure().getBounds().getCopy());

				child.getFigure().translateToAbsolute(figureRect);

				PrecisionDimension sizeDelta = new PrecisionDimension();
				// For two nodes, the fretboard-aware deltas are computed first. With gridTest
				// nonzero they are replaced by the plain differences; for example, a primary 120
				// wide and a child 90 wide give a width delta of 30.
				if (primary instanceof EditPartNode
						&& child instanceof EditPartNode) {
					sizeDelta.preciseWidth = computeHorizontalDelta(
							(EditPartNode) child, (EditPartNode) primary);
					sizeDelta.preciseHeight = computeVerticalDelta(
							(EditPartNode) child, (EditPartNode) primary);
					if (gridTest != 0) {
						sizeDelta.preciseWidth = calculateWidthDelta(
								figureRect, rect);
						sizeDelta.preciseHeight = calculateHeightDelta(
								figureRect, rect);
					}
				} else {
					sizeDelta.preciseWidth = calculateWidthDelta(figureRect,
							rect);
					sizeDelta.preciseHeight = calculateHeightDelta(figureRect,
							rect);
				}
				// Copies the precise values into the integer width and height, so the request
				// carries the same delta in both forms.
				sizeDelta.updateInts();
				request.setSizeDelta(sizeDelta);

				// Parts whose edit policies return no command are skipped, so the compound may
				// hold fewer commands than there are selected parts.
				Command sizeCmd = child.getCommand(request);
				if (sizeCmd != null)
					cmd.add(sizeCmd);
			}
		}
		return cmd;
	}

	/**
	 * Resizes a copy of partNode's fretboard bounds toward the selected node's fretboard. It then
	 * grows the chosen dimension by twice the margin of that resized rectangle plus partNode's
	 * border gap (for example, height 100, margin 5 and gap 2 give 112). Finally it returns the
	 * rounded margin measured on the grown rectangle.
	 */
	public static double calculateDistance(EditPartNode partNode,
			EditPartNode selectPartNode, boolean computeHeight) {
		int gridTest = EditorSettings.gridTest;
		FretboardFigure2 figure = partNode.getFretboard();
		double borderGap = figure.getBorderGap();
		PrecisionRectangle rect = new PrecisionRectangle(figure.getBounds());
		// Height step: take the selected fretboard's height and subtract its margin only if it is
		// not horizontal and has connections. Without that subtraction, or with gridTest zero, the
		// block ends there. Otherwise the width becomes the selected fretboard's width, reduced by
		// its margin when it is horizontal with connections.
		resized: {
			if (computeHeight) {
				rect.setHeight(selectPartNode.getFretboard().getBounds().height);
				if (selectPartNode.getFretboard().isHorizontal(null) || !((DiagramModel) selectPartNode.getNodeModel()).hasConnections())
					break resized;
				rect.setHeight(rect.preciseHeight - selectPartNode.getFretboard().getMargin(new PrecisionRectangle(selectPartNode.getFretboard().getBounds())));
				if (gridTest == 0)
					break resized;
			}
			rect.setWidth(selectPartNode.getFretboard().getBounds().width);
			if (selectPartNode.getFretboard().isHorizontal(null) && ((DiagramModel) selectPartNode.getNodeModel()).hasConnections())
				rect.setWidth(rect.preciseWidth - selectPartNode.getFretboard().getMargin(new PrecisionRectangle(selectPartNode.getFretboard().getBounds())));
		}
		double margin = figure.getMargin(rect);
		if (computeHeight) {
			rect.setHeight(rect.preciseHeight + 2 * margin + borderGap);
			// With gridTest nonzero, both dimensions are enlarged before the final margin is
			// measured.
			if (gridTest != 0)
				rect.setWidth(rect.preciseWidth + 2 * margin + borderGap);
		} else
			rect.setWidth(rect.preciseWidth + 2 * margin + borderGap);
		return Math.round(figure
				.getMargin(rect));
	}

	/**
	 * Sets a copy of partNode's fretboard bounds to the selected fretboard's height (plus its
	 * width when gridTest is nonzero), or to its width alone. It then returns the margin
	 * partNode's fretboard gives for that size.
	 */
	private double computeDelta(EditPartNode partNode,
			EditPartNode selectPartNode, boolean computeHeight) {
		PrecisionRectangle rect = new PrecisionRectangle(partNode.getFretboard()
				.getBounds());
		if (computeHeight) {
			rect.setHeight(selectPartNode.getFretboard().getBounds().height);
			if (EditorSettings.gridTest != 0)
				rect.setWidth(selectPartNode.getFretboard().getBounds().width);
		} else
			rect.setWidth(selectPartNode.getFretboard().getBounds().width);
		return computeOffset(partNode, rect, computeHeight);
	}

	private double computeOffset(EditPartNode partNode, PrecisionRectangle rect, boolean computeHeight) {
		FretboardFigure2 figure = partNode.getFretboard();
		PrecisionRectangle rect1 = new PrecisionRectangle(figure.getBounds().getCopy());
		double larger = figure.getMargin(rect1);
		// larger cancels out, since larger - (larger - m) is m. For example, 9 - (9 - 4) = 4, so
		// the result is the margin for rect.
		double smaller = larger - (larger - figure.getMargin(rect));
		return smaller;
	}

	/**
	 * Callers use this only when exactly one node has connections and both share an orientation.
	 * delta stays zero unless exactly one of left and vert is true. In that case it takes the
	 * selected fretboard's margin if that node has connections, kept only while gridTest is zero;
	 * otherwise it takes computeDelta, which a nonzero gridTest resets to zero. The delta is added
	 * when the selected node has connections and subtracted when it has none.
	 */
	private void adjustHeight(PrecisionRectangle size, EditPartNode partNode, EditPartNode selectPartNode, boolean left, boolean vert) {
		int extra =  EditorSettings.gridTest;
		boolean connections = ((DiagramModel)selectPartNode.getNodeModel()).hasConnections();
		double delta = 0;
		FretboardFigure2 figure = selectPartNode.getFretboard();
		computed: {
			if (!(left ^ vert))
				delta = 0;
			else {
				if (connections) {
					PrecisionRectangle rect = new PrecisionRectangle(figure.getBounds().getCopy());
					delta = figure.getMargin(rect);
					if (extra == 0)
						break computed;
				}
				delta = computeDelta(partNode, selectPartNode, left);
				if (extra != 0)
					delta = 0;
			}
		}
		// The height path returns here unless gridTest is nonzero, in which case the width is then
		// adjusted with the same delta. For example, a margin of 7.6 with connections adds 7 to
		// the height.
		if (left) {
			if (figure.getBounds().height > size.preciseHeight || connections)
				delta = Math.floor(delta);
			else
				delta = (extra != 0) ? Math.floor(Math.ceil(delta)) : Math.ceil(delta);
			size.setHeight(size.preciseHeight
					+ delta * (connections ? 1 : -1));
			if (extra == 0)
				return;
		}
		// Width path: round up when the selected fretboard is wider than size, and down otherwise.
		delta = (figure.getBounds().width > size.preciseWidth) ? Math
				.ceil(delta) : Math.floor(delta);
		size.setWidth(size.preciseWidth + delta * (connections ? 1 : -1));
	}

	/**
	 * Used when the two fretboards differ in orientation. size is already in absolute coordinates,
	 * so each delta is scaled by the current zoom. It requires the workbench part's EditPart
	 * adapter to be a ScalableFreeformRootEditPart.
	 */
	private void adjustSize(PrecisionRectangle size, EditPartNode partNode, EditPartNode selectPartNode, boolean height) {
		int gridTest = EditorSettings.gridTest;
		double zoom = ((ScalableFreeformRootEditPart)getWorkbenchPart().getAdapter(EditPart.class)).getZoomManager().getZoom();
		boolean vertical = selectPartNode.getFretboard().isHorizontal(null);
		// Roles follow the selected fretboard's orientation: when it is horizontal, partNode is
		// left and the selected node is right; otherwise the roles are reversed.
		EditPartNode left = (vertical) ? partNode : selectPartNode;
		EditPartNode right = (vertical) ? selectPartNode : partNode;
		boolean enableLeft = ((DiagramModel)left.getNodeModel()).hasConnections();
		boolean enableRight = ((DiagramModel)right.getNodeModel()).hasConnections();
		boolean parity = (left.getFretboard().getBounds().height > right
				.getFretboard().getBounds().height);
		// True when the left fretboard is taller and is the selected node; it chooses how the
		// height delta is rounded below.
		boolean leftFlag = parity && left == selectPartNode;
		double delta = 0;
		// For a horizontal selected fretboard with gridTest zero, the delta comes from the border
		// gap, the dot size and computeDelta. Otherwise it comes from calculateDistance and the
		// left margin. The method returns after the height unless gridTest is nonzero.
		if (height) {
			computed: {
				if (vertical) {
					double gap = 2 * right.getFretboard().getBorderGap();
					double offset = 0;
					if (enableLeft)
						offset = computeDelta(left, right, true);
					// For example, a border gap of 3, a dot size of 8 and no left connections give
					// 0 + 6 - 8 = -2.
					delta = -offset + gap - right.getFretboard().getDotSize()
							/ (enableLeft ? 2.0 : 1.0);
					if (gridTest == 0)
						break computed;
				}
				double distance = calculateDistance(partNode, selectPartNode, true);
				double margin = 0;
				if (enableLeft)
					margin = left.getFretboard().getMargin(
							new PrecisionRectangle(left.getFretboard().getBounds()));
				delta = margin - distance * 2;
				if (!parity) {
					delta = Math.floor(delta);
					if (gridTest != 0)
						delta = Math.round(delta);
				} else {
					delta = Math.round(delta);
				}
			}
			if (leftFlag && !enableLeft) {
				delta = Math.floor(delta);
				if (gridTest != 0)
					delta = Math.ceil(delta);
			} else
				delta = Math.ceil(delta);
			size.setHeight(size.preciseHeight + delta * zoom);
			if (gridTest == 0)
				return;
		}
		// Width path for a horizontal selected fretboard. With gridTest zero it finishes here;
		// otherwise the border-gap formula below overwrites it.
		if (vertical) {
			double margin = 0;
			if (enableRight)
				margin = right.getFretboard().getMargin(
						new PrecisionRectangle(right.getFretboard().getBounds()));
			delta = margin - 2 * calculateDistance(left, right, false)
					+ right.getFretboard().getDotSize();
			if (gridTest == 0) {
				size.setWidth(size.preciseWidth + delta * zoom);
				return;
			}
		}
		double offset = 0;
		if (enableRight)
			offset = computeDelta(right, left, false);
		delta = -offset + 2 * left.getFretboard().getBorderGap()
				- left.getFretboard().getDotSize();
		size.setWidth(size.preciseWidth + delta * zoom);
	}

	/**
	 * Computes the fretboard-aware height delta for a node pair. Matching orientations with
	 * connections on only one side get adjustHeight on the local bounds before translation, while
	 * differing orientations get adjustSize after it. The result goes through
	 * calculateHeightDelta, so a subclass override applies here too.
	 */
	private double computeVerticalDelta(EditPartNode partNode,
			EditPartNode selectPartNode) {
		PrecisionRectangle rect = new PrecisionRectangle(partNode.getFretboard()
				.getBounds().getCopy());
		boolean bothVert = selectPartNode.getFretboard().isHorizontal(null);
		boolean inParallel = partNode.getFretboard().isHorizontal(null) == bothVert;
		if (((DiagramModel)partNode.getNodeModel()).hasConnections()
				^ ((DiagramModel) selectPartNode.getNodeModel())
				.hasConnections())
			if (inParallel)
				adjustHeight(rect, partNode, selectPartNode, true, bothVert);
		partNode.getFigure().translateToAbsolute(rect);
		if (!inParallel)
			adjustSize(rect, partNode, selectPartNode, true);
		PrecisionRectangle selected = new PrecisionRectangle(selectPartNode
				.getFretboard().getBounds().getCopy());
		selectPartNode.getFigure().translateToAbsolute(selected);
		return calculateHeightDelta(rect, selected);
	}

	private double computeHorizontalDelta(EditPartNode partNode,
			EditPartNode selectPartNode) {
		PrecisionRectangle rect = new PrecisionRectangle(partNode.getFretboard()
				.getBounds().getCopy());
		// Unlike the vertical case, the rectangle is made absolute before adjustHeight runs.
		partNode.getFigure().translateToAbsolute(rect);
		boolean bothVert = selectPartNode.getFretboard().isHorizontal(null);
		boolean inParallel = partNode.getFretboard().isHorizontal(null) == bothVert;
		if (((DiagramModel) partNode.getNodeModel()).hasConnections()
				^ ((DiagramModel) selectPartNode.getNodeModel())
				.hasConnections())
			if (inParallel)
				adjustHeight(rect, partNode, selectPartNode, false, bothVert);
		if (!inParallel)
			adjustSize(rect, partNode, selectPartNode, false);
		PrecisionRectangle selected = new PrecisionRectangle(selectPartNode
				.getFretboard().getBounds().getCopy());
		selectPartNode.getFigure().translateToAbsolute(selected);
		return calculateWidthDelta(rect, selected);
	}

	/**
	 * @return the EditPart whose size will be used for matching
	 */
	private GraphicalEditPart getPrimarySelection(List editparts) {
		for (int i = 0; i < editparts.size(); i++) {
			GraphicalEditPart child = (GraphicalEditPart)editparts.get(i);
			if (child.getSelected() == EditPart.SELECTED_PRIMARY)
				return child;
		}
		return null;
	}

	/**
	 * Rebuilds the command from the current selection instead of reusing the one made for the
	 * enablement check.
	 */
	public void run() {
		execute(createCommand(getSelectedObjects()));
	}
}
