package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Keeps a diagram's content (the board panel) in place beside its finger column after each
 * layout: above the column when the column is shown, otherwise lined up with the board's strings.
 */
public class ViewController {

	private final IFigure owner;

	private final FretboardFigure2 board;

	private final IFigure fingerColumn;

	public ViewController(IFigure owner, FretboardFigure2 board, IFigure fingerColumn) {
		this.owner = owner;
		this.board = board;
		this.fingerColumn = fingerColumn;
	}

	/** The finger column; its enabled state says whether the owner sits above it. */
	static IFigure getSettings(ViewController controller) {
		return controller.fingerColumn;
	}

	static boolean positionOwnerAboveFingerColumn(ViewController controller, IFigure container) {
		Rectangle column = controller.fingerColumn.getBounds();
		if (!controller.fingerColumn.isVisible() || column.isEmpty()) {
			return false;
		}
		Rectangle bounds = controller.owner.getBounds();
		controller.owner.setLocation(new org.eclipse.draw2d.geometry.Point(bounds.x, column.y - bounds.height));
		return true;
	}

	static boolean shouldAlignOwner(ViewController controller) {
		return controller.board.isVisible() && controller.owner != controller.board;
	}

	/** Moves the owner sideways so that it starts where the board's strings start. */
	static void alignOwnerBasedOnStrings(ViewController controller, IFigure container) {
		Rectangle bounds = controller.owner.getBounds();
		int stringsStart = controller.board.getBounds().x + (int) Math.round(controller.board.getBorderGap());
		controller.owner.setLocation(new org.eclipse.draw2d.geometry.Point(stringsStart, bounds.y));
	}

	static void refreshOwner(ViewController controller) {
		controller.owner.revalidate();
		controller.owner.repaint();
	}
}
