package app.diagram.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;

import app.dot.editor.ui.ResourceManagerProvider;

/**
 * The figure of a fretboard in the diagram editor: a panel holding the board in its centre and,
 * around it, the fret numbers, the note names of the strings and the legend (the finger column
 * and the legend's second row). Before each layout the strips go to the sides the board's shape
 * asks for: a vertical board has the note names above it, the legend's rows below and the fret
 * numbers on its left; a horizontal board has the note names at the nut's end of the strings, the
 * legend's rows side by side at the other end and the fret numbers below. The fretboard's title
 * stands above it all.
 */
public class ViewController {

	private final ContentPanel owner;

	/** The title above the panel. */
	private final Figure frame = new Figure();

	private final Label title = new Label();

	private final FretboardFigure2 board;

	private final FretNumberFigure fretNumbers;

	private final NoteNameFigure noteNames;

	private final FingeringFigure fingerColumn;

	/** The legend's second row, beside the first (the finger column) as the board's shape places them. */
	private final FingeringFigure secondRow;

	private final Figure legend = new Figure();

	public ViewController(FretboardFigure2 board, ResourceManagerProvider resources) {
		this.board = board;
		owner = new ContentPanel(this);
		owner.setLayoutManager(new BorderLayout());
		fretNumbers = new FretNumberFigure(board);
		noteNames = new NoteNameFigure(board, resources);
		fingerColumn = new FingeringFigure(board, resources);
		secondRow = new FingeringFigure(board, resources);
		legend.setLayoutManager(new ToolbarLayout(true));
		legend.add(fingerColumn);
		legend.add(secondRow);
		owner.add(board, BorderLayout.CENTER);
		owner.add(fretNumbers);
		owner.add(noteNames);
		owner.add(legend);
		owner.addLayoutListener(new ContainerLayoutListener(this));
		board.addLayoutListener(new DeferredLayoutListener(this, board));
		frame.setLayoutManager(new BorderLayout());
		frame.add(title, BorderLayout.TOP);
		frame.add(owner, BorderLayout.CENTER);
	}

	public IFigure getFigure() {
		return frame;
	}

	public Label getTitle() {
		return title;
	}

	public FretboardFigure2 getBoard() {
		return board;
	}

	public FretNumberFigure getFretNumbers() {
		return fretNumbers;
	}

	public NoteNameFigure getNoteNames() {
		return noteNames;
	}

	public FingeringFigure getFingerColumn() {
		return fingerColumn;
	}

	public FingeringFigure getSecondRow() {
		return secondRow;
	}

	/** The board: while it is enabled, its shape places the strips. */
	static IFigure getSettings(ViewController controller) {
		return controller.board;
	}

	/**
	 * Places the strips of a vertical board (names above, finger column below, fret numbers
	 * left); false for a horizontal one. The strips measure themselves on the board's bounds, so
	 * a board still of the other shape first takes the panel's.
	 */
	static boolean positionOwnerAboveFingerColumn(ViewController controller, IFigure container) {
		boolean horizontal = controller.board.isHorizontal(container.getBounds());
		if (controller.board.isHorizontal((Rectangle) null) != horizontal) {
			controller.board.setBounds(container.getClientArea());
		}
		if (horizontal) {
			return false;
		}
		place(controller, controller.noteNames, BorderLayout.TOP);
		((ToolbarLayout) controller.legend.getLayoutManager()).setVertical(true);
		place(controller, controller.legend, BorderLayout.BOTTOM);
		place(controller, controller.fretNumbers, BorderLayout.LEFT);
		return true;
	}

	static boolean shouldAlignOwner(ViewController controller) {
		return controller.board.isVisible();
	}

	/** Places the strips of a horizontal board; a reversed board has its nut on the right. */
	static void alignOwnerBasedOnStrings(ViewController controller, IFigure container) {
		boolean reversed = controller.board.isReversed();
		place(controller, controller.noteNames, reversed ? BorderLayout.RIGHT : BorderLayout.LEFT);
		((ToolbarLayout) controller.legend.getLayoutManager()).setVertical(false);
		place(controller, controller.legend, reversed ? BorderLayout.LEFT : BorderLayout.RIGHT);
		place(controller, controller.fretNumbers, BorderLayout.BOTTOM);
	}

	/** Moves a strip to a side without revalidating: this runs while the panel is laid out. */
	private static void place(ViewController controller, IFigure strip, Integer side) {
		LayoutManager layout = controller.owner.getLayoutManager();
		layout.remove(strip);
		layout.setConstraint(strip, side);
	}

	static void refreshOwner(ViewController controller) {
		controller.owner.revalidate();
		controller.owner.repaint();
	}
}
