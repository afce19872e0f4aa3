/*
 * Checks how the page's figures are placed and painted. This covers marker positions and fill,
 * moving a note by drag, a slur drawn at several zooms, a picture kept across an undo, and a barre
 * restored with its fretboard. Each test puts Barre markers on the Note board, wraps the board in
 * a ShownPage, and reads figures, commands or painted pixels from it. show() fixes the board at
 * (20, 20) and 300 x 400 before the page is built.
 */
package app.dot.editor.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.EdgeModel;
import app.core.model.ConnectionType;
import app.diagram.page.ImageElement;
import app.dot.model.Cell;
import app.editor.EditorPlugin;
import app.fretboard.model.Barre;
import app.model.Legend;
import app.model.Note;
import app.trial.Config;
import app.trial.LicenseInfo;
import editor.commands.CreateConnectionCommand;
import editor.commands.DeleteElementCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A page with a vertical fretboard and its markers, shown in a viewer as the editor shows it. */
class PageFiguresTest {

	private final Shell shell = new Shell(Display.getDefault());

	/**
	 * A new board per test instance, filled by marker before the page is shown.
	 */
	private final Note board = new Note();

	private ShownPage shown;

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Adds the note straight to the model. Parts exist only once show or a ShownPage builds them.
	 */
	private Barre marker(int string, int fret, EdgeModel type) {
		Barre dot = new Barre();
		dot.setCell(new Cell(string, fret));
		dot.setEdge(type);
		board.addDot(dot);
		return dot;
	}

	private void show() {
		board.setLocation(new Point(20, 20));
		board.setSize(new org.eclipse.draw2d.geometry.Dimension(300, 400));
		shown = new ShownPage(shell, board);
	}

	/**
	 * The centre is in figure coordinates. These match the image's pixels only when the page was
	 * painted at zoom 1.
	 */
	private static RGB centre(ImageData image, IFigure figure) {
		Point centre = figure.getBounds().getCenter();
		return image.palette.getRGB(image.getPixel(centre.x, centre.y));
	}

	@Test
	void markersStandAtTheirFretsFilledOrHollowOnThePageColour() {
		Barre open = marker(1, 0, EdgeModel.OPEN);
		Barre solid = marker(3, 2, EdgeModel.DOT);
		Barre hollow = marker(4, 4, EdgeModel.HOLLOW_SQUARE);
		Barre barreEnd = marker(5, 2, EdgeModel.DOT);
		// The anonymous subclass's initializer sets the target and executes the command in one
		// expression, linking solid and barreEnd on fret 2.
		new CreateConnectionCommand(solid, ConnectionType.BARRE) {{ setTarget(barreEnd); execute(); }};
		show();
		shown.page.setBackgroundColor(new RGB(200, 220, 255));

		Rectangle nut = shown.figure(board).getBounds();
		assertTrue(shown.figure(open).getBounds().y < ((EditPartNode) shown.part(board)).getFretboardFigure().getBounds().y + 10,
				"an open string stands at the nut");
		assertTrue(shown.figure(solid).getBounds().y > shown.figure(open).getBounds().bottom(), "fretted notes stand between their frets");
		assertTrue(shown.figure(hollow).getBounds().y > shown.figure(solid).getBounds().bottom());

		ImageData painted = shown.painted(1);
		// Pixel (5, 5) lies above and to the left of the board at (20, 20), so it shows only the
		// page background.
		assertEquals(new RGB(200, 220, 255), painted.palette.getRGB(painted.getPixel(5, 5)), "the page in its colour");
		assertEquals(board.getMarkerColour(), centre(painted, shown.figure(solid)), "a solid marker is filled");
		assertEquals(board.getFretboardColour(), centre(painted, shown.figure(hollow)), "a hollow one shows the board");
		// The barre is the only connection, so it is the layer's first child.
		IFigure barre = (IFigure) connectionLayer().getChildren().get(0);
		assertTrue(barre.getBounds().height > 2, "the barre is laid out across its fretboard");
		assertTrue(nut.contains(barre.getBounds().getCenter()));
	}

	@Test
	void aDraggedNoteMovesByTheCellsTheDragCoversOntoAFreeCell() {
		Barre moved = marker(3, 1, EdgeModel.DOT);
		Barre other = marker(3, 3, EdgeModel.DOT);
		show();
		Rectangle from = shown.figure(moved).getBounds();
		ChangeBoundsRequest drag = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		drag.setEditParts(shown.part(moved));
		// Half of this delta is one fret. The full delta reaches fret 3, where other already
		// stands, so no move may run.
		drag.setMoveDelta(new Point(0, shown.figure(other).getBounds().y - from.y)); // two frets down: taken

		assertFalse(shown.part(moved).getCommand(drag).canExecute());
		drag.setMoveDelta(new Point(0, (shown.figure(other).getBounds().y - from.y) / 2)); // one fret down
		Command move = shown.part(moved).getCommand(drag);
		move.execute();
		assertEquals(new Cell(3, 2), moved.getCell());
		move.undo();
		assertEquals(new Cell(3, 1), moved.getCell());
	}

	/** The black pixels of the painted page within <code>area</code>. */
	private static int black(ImageData painted, Rectangle area) {
		// Counts pixels exactly equal to black, column by column, over the right-open, bottom-open
		// area.
		int black = 0;
		for (int x = area.x; x < area.right(); x++) {
			for (int y = area.y; y < area.bottom(); y++) {
				black += painted.palette.getRGB(painted.getPixel(x, y)).equals(new RGB(0, 0, 0)) ? 1 : 0;
			}
		}
		return black;
	}

	@Test
	void aCurvedConnectionIsDrawnAtEveryZoom() {
		Barre from = marker(2, 1, EdgeModel.DOT);
		Barre to = marker(5, 1, EdgeModel.DOT);
		CreateConnectionCommand curved = new CreateConnectionCommand(from, ConnectionType.SLUR);
		curved.setTarget(to);
		curved.execute();
		show();
		// The bounds are copied at zoom 1, before any zoom change, and scaled for each zoom later.
		Rectangle bounds = ((IFigure) connectionLayer().getChildren().get(0)).getBounds().getCopy();
		double[] zooms = { 1, 0.5, 2 }; // zoomed, Draw2D paints through its ScaledGraphics
		int[] withCurve = new int[zooms.length];
		for (int i = 0; i < zooms.length; i++) {
			withCurve[i] = black(shown.painted(zooms[i]), bounds.getCopy().scale(zooms[i]));
		}
		curved.undo();
		for (int i = 0; i < zooms.length; i++) {
			// With the curve, there must be more black pixels than without it, by more than its
			// width at that zoom. For bounds 100 wide at zoom 2, that means over 200 more.
			assertTrue(withCurve[i] > black(shown.painted(zooms[i]), bounds.getCopy().scale(zooms[i])) + bounds.width * zooms[i],
					"the curve is filled at " + zooms[i]);
		}
	}

	@Test
	void aPictureKeepsItsImageWhenAnElementBeforeItGoesAndComesBack() {
		// The EditorPlugin instance provides the placeholder image.
		new EditorPlugin(); // a picture without its image shows the editor's placeholder
		ImageElement picture = ShownPage.picture();
		Legend text = new Legend();
		text.setFont(new FontData("Sans", 10, SWT.NORMAL));
		shown = new ShownPage(shell, text, picture);
		// Removing the text, which comes before the picture, changes the picture's place among the
		// page's children. The figure must keep the very same Image object through both steps.
		DeleteElementCommand cut = new DeleteElementCommand(text);
		cut.execute();
		assertSame(picture.getImage(), ((ImageFigure) shown.figure(picture)).getImage());
		cut.undo();
		assertSame(picture.getImage(), ((ImageFigure) shown.figure(picture)).getImage());
	}

	private IFigure connectionLayer() {
		return ((ScalableFreeformRootEditPart) shown.part(shown.page).getRoot()).getLayer(LayerConstants.CONNECTION_LAYER);
	}

	@Test
	void aDeletedFretboardComesBackWithItsBarre() throws Exception {
		Barre from = marker(2, 1, EdgeModel.DOT);
		Barre to = marker(5, 1, EdgeModel.DOT);
		new CreateConnectionCommand(from, ConnectionType.BARRE) {{ setTarget(to); execute(); }};
		show();
		Command delete = shown.part(board).getCommand(new GroupRequest(RequestConstants.REQ_DELETE));
		delete.execute();
		Field licence = Config.class.getDeclaredField("instance"); // a trial page takes no fretboard back: a Pro licence
		licence.setAccessible(true);
		Constructor<Config> pro = Config.class.getDeclaredConstructor(int.class, LicenseInfo.class);
		pro.setAccessible(true);
		// The private constructor replaces Config's static instance. The finally block clears it
		// again, so that later tests start without one.
		licence.set(null, pro.newInstance(2, null));
		try {
			delete.undo();
			assertEquals(1, from.getSourceConnections().size());
			// After undo the barre must be back in the model, and shown again on the connection
			// layer.
			assertEquals(1, connectionLayer().getChildren().size(), "the barre is shown again");
			delete.redo();
			assertTrue(from.getSourceConnections().isEmpty());
		} finally {
			licence.set(null, null);
		}
	}

	@Test
	void aBarreOnAHorizontalFretboardReopensAsItWasDrawn() {
		Barre from = marker(2, 1, EdgeModel.DOT);
		Barre to = marker(5, 1, EdgeModel.DOT);
		board.setLocation(new Point(20, 20));
		board.setSize(new org.eclipse.draw2d.geometry.Dimension(400, 250));
		shown = new ShownPage(shell, board);
		// Asking for the board's part lays the page out before the barre is created, so the barre
		// is first drawn on a board that is already shown.
		shown.part(board);
		new CreateConnectionCommand(from, ConnectionType.BARRE) {{ setTarget(to); execute(); }};
		ImageData drawn = shown.painted(1);
		// A new page built from the same board must paint exactly the same pixels as the one where
		// the barre was drawn.
		assertArrayEquals(drawn.data, new ShownPage(shell, board).painted(1).data);
	}
}
