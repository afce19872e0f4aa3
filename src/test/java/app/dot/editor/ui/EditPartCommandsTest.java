/*
 * Checks the commands that the fretboard editor's edit parts return for GEF requests, covering
 * delete, align, clipboard, palette drop, clone, connections, direct edit, root dragging and
 * moving a note off the open string. Markers are Barre notes on a shared Note board. They are
 * wrapped in ChildPart parts whose parent is an EditPartNode, with their edit policies installed
 * by hand, so getCommand works without a viewer. The palette and drag tests instead show the board
 * in a GraphicalViewerImpl, whose factory creates the parts. Most tests execute a command, check
 * the model, undo it, and check the model again.
 */
package app.dot.editor.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.core.common.clipboard.CommandStack2;
import app.core.common.listeners.ListenerRegistry;
import app.core.common.listeners.Refreshable;
import app.chords.model.EdgeModel;
import app.core.model.ConnectionType;
import app.diagram.figures.FretboardFigure2;
import app.dot.model.Cell;
import app.editor.command.dot.MoveDotCommand;
import app.editor.dialogs.ContentsEditor;
import app.editor.dialogs.EditPartList;
import app.fretboard.model.Barre;
import app.model.Legend;
import app.model.Note;
import editor.actions.AlignmentRegistry;

import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class EditPartCommandsTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts from an empty board.
	 */
	private final Note board = new Note();

	/**
	 * Adds the note to the board before creating its part, and installs the edit policies itself,
	 * since no viewer activates the part.
	 */
	private ChildPart marker(int string, int fret) {
		Barre dot = new Barre();
		dot.setCell(new Cell(string, fret));
		board.addDot(dot);
		ChildPart part = new ChildPart(dot);
		part.setParent(new EditPartNode(board));
		part.createEditPolicies();
		return part;
	}

	@Test
	void deletingAMarkerPartRemovesItsNoteAndUndoPutsItBack() {
		ChildPart part = marker(3, 2);
		// The delete request goes to the marker's own part, and its command removes the note from
		// the parent board.
		Command delete = part.getCommand(new GroupRequest(RequestConstants.REQ_DELETE));
		assertTrue(delete.canExecute());
		delete.execute();
		assertFalse(board.getDots().contains(part.getNode()));
		delete.undo();
		assertTrue(board.getDots().contains(part.getNode()));
	}

	@Test
	void alignPicksTheMarkersOnTheSameStringUnlessTheFretIsAsked() {
		ChildPart a = marker(2, 1);
		ChildPart b = marker(2, 4);
		ChildPart c = marker(5, 4);
		List parts = Arrays.asList(a, b, c);
		// Alignment looked up from a null name is expected to choose the notes on a's string,
		// which is string 2 (a and b), while FRET chooses the notes on b's fret, which is fret 4
		// (b and c).
		assertEquals(Arrays.asList(a, b),
				AlignmentRegistry.forAlignment(AlignmentRegistry.fromName(null)).align(a.getNode(), parts));
		assertEquals(Arrays.asList(b, c), AlignmentRegistry.FRET.align(b.getNode(), parts));
	}

	@Test
	void copyingToTheClipboardRefreshesPasteAndHandsOutTheParts() {
		// A one-element array lets the lambda change the counter.
		int[] refreshed = { 0 };
		Refreshable paste = () -> refreshed[0]++;
		ListenerRegistry.register(paste);
		List parts = Arrays.asList(marker(1, 1));
		CommandStack2.getDefault().setContents(new EditPartList(parts));
		// After unregistering, the second setContents must not reach the listener, so the count
		// stays at 1.
		ListenerRegistry.unregister(paste);
		CommandStack2.getDefault().setContents(new EditPartList(parts));
		assertEquals(1, refreshed[0]);
		assertSame(parts, CommandStack2.getDefault().getContents().getElements());
		assertEquals(EditPart.class, CommandStack2.getDefault().getContents().getType());
	}

	/**
	 * Hands out the same object on every call, so the test can read back through getNewObject the
	 * note that a command placed.
	 */
	private static CreationFactory factory(Object newObject, Object type) {
		return new CreationFactory() {
			public Object getNewObject() {
				return newObject;
			}

			public Object getObjectType() {
				return type;
			}
		};
	}

	/** A palette note of the given type dropped on the middle of string 3, fret 2 of a 300 x 130 board. */
	private static CreateRequest drop(FretboardFigure2 figure, EdgeModel type) {
		Barre note = new Barre();
		note.setEdge(type);
		return drop(figure, factory(note, type));
	}

	private static CreateRequest drop(FretboardFigure2 figure, CreationFactory factory) {
		CreateRequest request = new CreateRequest();
		request.setFactory(factory);
		PrecisionRectangle r = new PrecisionRectangle(figure.getBounds());
		// x lies one and a half fret spacings past the dot size, which is midway through fret 2's
		// space. y lies two string spacings below the border gap, which is string 3. Both are
		// measured from the figure's current bounds.
		request.setLocation(new Point(figure.getDotSize() + 1.5 * figure.getFretSpacing(r),
				figure.getBorderGap(r) + 2 * figure.getStringSpacing(r)));
		return request;
	}

	/** The board shown in a viewer, 300 x 130. */
	private EditPartNode shownBoard() {
		// Makes sure a Display exists before any figure is built.
		Display.getDefault();
		GraphicalViewerImpl viewer = new GraphicalViewerImpl();
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DiagramPartFactory());
		viewer.setContents(board);
		EditPartNode fretboard = (EditPartNode) viewer.getContents();
		// Auto spacing is turned off before the bounds are fixed at 300 x 130, the size that drop
		// points are computed from.
		fretboard.getFretboardFigure().setAutoSpacing(false);
		fretboard.getFretboardFigure().setBounds(new Rectangle(0, 0, 300, 130));
		return fretboard;
	}

	@Test
	void aPaletteNoteDroppedOnTheFretboardIsPlacedChangedOrTakenAwayAndCtrlDragClonesIt() {
		EditPartNode fretboard = shownBoard();
		FretboardFigure2 figure = fretboard.getFretboardFigure();

		CreateRequest dot = drop(figure, EdgeModel.DOT);
		assertSame(fretboard, fretboard.getTargetEditPart(dot), "the fretboard takes palette notes");
		fretboard.getCommand(dot).execute();
		Barre placed = (Barre) dot.getNewObject();
		assertEquals(new Cell(3, 2), placed.getCell());
		assertTrue(board.getDots().contains(placed));
		// A different type dropped on an occupied cell changes that note's edge. The same type
		// dropped there removes the note instead.
		Command square = fretboard.getCommand(drop(figure, EdgeModel.SQUARE));
		square.execute();
		assertEquals(EdgeModel.SQUARE, placed.getEdge());
		square.undo();
		Command same = fretboard.getCommand(drop(figure, EdgeModel.DOT));
		same.execute();
		assertFalse(board.getDots().contains(placed));
		same.undo();
		assertTrue(board.getDots().contains(placed));
		// An open-string marker dropped in a fretted cell gives no command at all.
		assertNull(fretboard.getCommand(drop(figure, EdgeModel.OPEN)), "open-string markers stand at the nut only");

		ChildPart part = new ChildPart(placed);
		part.setParent(fretboard);
		PrecisionRectangle r = new PrecisionRectangle(figure.getBounds());
		ChangeBoundsRequest ctrlDrag = new ChangeBoundsRequest(RequestConstants.REQ_CLONE);
		ctrlDrag.setEditParts(part);
		// A delta of one fret and one string moves a clone from cell (3, 2) to (4, 3).
		ctrlDrag.setMoveDelta(new Point(figure.getFretSpacing(r), figure.getStringSpacing(r)));
		ctrlDrag.setLocation(dot.getLocation());
		assertSame(fretboard, fretboard.getTargetEditPart(ctrlDrag));
		Command clone = fretboard.getCommand(ctrlDrag);
		clone.execute();
		assertEquals(EdgeModel.DOT, board.getBarreAt(new Cell(4, 3)).getEdge());
		clone.undo();
		assertNull(board.getBarreAt(new Cell(4, 3)));
	}

	/** The editor's palette, as its flyout shows it. */
	private static class Palette extends ContentsEditor {
		/**
		 * Searches each drawer's tool entries for a creation factory whose object type is the very
		 * same instance, and gives null when there is none.
		 */
		CreationFactory factoryFor(Object type) {
			for (Object drawer : getPaletteRoot().getChildren()) {
				for (Object entry : ((PaletteContainer) drawer).getChildren()) {
					CreationFactory factory = (CreationFactory) ((ToolEntry) entry)
							.getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY);
					if (factory != null && factory.getObjectType() == type) {
						return factory;
					}
				}
			}
			return null;
		}
	}

	@Test
	void theHollowTriangleOfThePalettePlacesAHollowTriangleMarker() {
		EditPartNode fretboard = shownBoard();
		CreateRequest drop = drop(fretboard.getFretboardFigure(), new Palette().factoryFor(EdgeModel.HOLLOW_TRIANGLE));
		fretboard.getCommand(drop).execute();
		Barre placed = (Barre) drop.getNewObject();
		assertSame(placed, board.getBarreAt(new Cell(3, 2)));
		assertEquals(EdgeModel.HOLLOW_TRIANGLE, placed.getEdge());
	}

	/**
	 * Follows GEF's two steps. A start request goes to the source and its command is dropped. The
	 * same request is then turned into an end request aimed at the target, whose command is
	 * returned.
	 */
	private static Command connect(ChildPart source, ChildPart target, ConnectionType type) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(factory(null, type));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(source);
		request.setTargetEditPart(source);
		source.getCommand(request);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(target);
		return target.getCommand(request);
	}

	@Test
	void aBarreJoinsTwoNotesOfOneFretOnceAndUndoTakesItAway() {
		ChildPart low = marker(6, 3);
		ChildPart high = marker(1, 3);
		ChildPart other = marker(2, 5);
		Command barre = connect(low, high, ConnectionType.ELLIPTICAL_BARRE);
		assertTrue(barre.canExecute());
		barre.execute();
		// After the barre exists, a second connection between the same notes, a barre across frets
		// 3 and 5, and a connection from a note to itself must all be refused.
		assertEquals(1, low.getNode().getSourceConnections().size());
		assertEquals(1, high.getNode().getTargetConnections().size());
		assertFalse(connect(low, high, ConnectionType.LINE).canExecute(), "the notes are joined already");
		assertFalse(connect(low, other, ConnectionType.ELLIPTICAL_BARRE).canExecute(), "a barre stays on one fret");
		assertFalse(connect(low, low, ConnectionType.SLUR).canExecute());
		barre.undo();
		assertTrue(low.getNode().getSourceConnections().isEmpty());
	}

	/**
	 * A CellEditor with no control whose value is the typed string, which is what a direct-edit
	 * policy reads from the request.
	 */
	private static DirectEditRequest typed(String value) {
		DirectEditRequest request = new DirectEditRequest();
		CellEditor editor = new CellEditor() {
			protected Control createControl(Composite parent) {
				return null;
			}

			protected Object doGetValue() {
				return value;
			}

			protected void doSetFocus() {
			}

			protected void doSetValue(Object v) {
			}
		};
		editor.setValue(value);
		request.setCellEditor(editor);
		return request;
	}

	@Test
	void theTitleAndATextBoxAreEditedInPlaceUndoably() {
		// The part is made without a viewer. A direct-edit request on the fretboard's part is
		// expected to edit the board's title.
		EditPartNode fretboard = new EditPartNode(board);
		fretboard.createEditPolicies();
		String before = board.getTitle();
		Command title = fretboard.getCommand(typed("Am7"));
		title.execute();
		assertEquals("Am7", board.getTitle());
		title.undo();
		assertEquals(before, board.getTitle());

		Legend text = new Legend();
		BoxEditPart box = new BoxEditPart(text);
		box.createEditPolicies();
		Command edit = box.getCommand(typed("play softly"));
		edit.execute();
		assertEquals("play softly", text.getText());
		edit.undo();
		// Undo is only checked to remove the typed text, because the Legend's starting text is
		// never read.
		assertNotEquals("play softly", text.getText());
	}

	@Test
	void draggingTheRootNoteAloneAlsoAsksToMoveTheRoot() {
		Barre root = new Barre();
		root.setCell(new Cell(3, 2));
		board.addDot(root);
		root.setRoot(true);
		Shell shell = new Shell(Display.getDefault());
		ShownPage shown = new ShownPage(shell, board);
		ChildPart part = (ChildPart) shown.part(root);
		shown.viewer.select(part);
		Command[] executed = new Command[1];
		// The initializer gives the tracker a placeholder current command, which is what a
		// one-note drag yields. Overriding executeCurrentCommand records the command instead of
		// running it.
		MultiDragTracker drag = new MultiDragTracker(part, part) {
			{
				// a drag of one note yields that note's command alone
				setCurrentCommand(new Command() {
				});
			}

			@Override
			protected void executeCurrentCommand() {
				executed[0] = getCurrentCommand();
			}
		};
		drag.setEditDomain(new DefaultEditDomain(null));
		drag.setViewer(shown.viewer);
		drag.performDrag();
		// Dragging the selected root note is expected to wrap the drag in a compound command that
		// also holds a RootMoveCommand.
		assertTrue(((CompoundCommand) executed[0]).getCommands().stream().anyMatch(c -> c instanceof RootMoveCommand));
		shell.dispose();
	}

	@Test
	void aNoteMovedFromTheOpenStringKeepsItsTypeThroughUndoAndRedo() {
		Barre note = new Barre();
		note.setCell(new Cell(2, 2));
		note.setEdge(EdgeModel.SQUARE);
		board.addDot(note);
		// First the note is moved onto the open string at fret 0. The move being tested then takes
		// it from fret 0 to fret 3.
		new MoveDotCommand(note, new Cell(2, 0)).execute();
		MoveDotCommand fromOpen = new MoveDotCommand(note, new Cell(2, 3));
		fromOpen.execute();
		assertEquals(EdgeModel.SQUARE, note.getEdge());
		fromOpen.undo();
		fromOpen.redo();
		assertEquals(EdgeModel.SQUARE, note.getEdge());
	}
}
