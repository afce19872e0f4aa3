package app.dot.editor.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.core.common.clipboard.CommandStack2;
import app.core.common.listeners.ListenerRegistry;
import app.core.common.listeners.Refreshable;
import app.dot.model.Cell;
import app.editor.dialogs.EditPartList;
import app.fretboard.model.Barre;
import app.model.Note;
import editor.actions.AlignmentRegistry;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.junit.jupiter.api.Test;

class EditPartCommandsTest {

	private final Note board = new Note();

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
		assertEquals(Arrays.asList(a, b),
				AlignmentRegistry.forAlignment(AlignmentRegistry.fromName(null)).align(a.getNode(), parts));
		assertEquals(Arrays.asList(b, c), AlignmentRegistry.FRET.align(b.getNode(), parts));
	}

	@Test
	void copyingToTheClipboardRefreshesPasteAndHandsOutTheParts() {
		int[] refreshed = { 0 };
		Refreshable paste = () -> refreshed[0]++;
		ListenerRegistry.register(paste);
		List parts = Arrays.asList(marker(1, 1));
		CommandStack2.getDefault().setContents(new EditPartList(parts));
		ListenerRegistry.unregister(paste);
		CommandStack2.getDefault().setContents(new EditPartList(parts));
		assertEquals(1, refreshed[0]);
		assertSame(parts, CommandStack2.getDefault().getContents().getElements());
		assertEquals(EditPart.class, CommandStack2.getDefault().getContents().getType());
	}
}
