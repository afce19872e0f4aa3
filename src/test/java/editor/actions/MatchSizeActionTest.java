/*
 * Checks when the Match Width action is enabled. It builds a MatchSizeAction over a bare
 * ContentsEditor, gives it a selection provider that always returns the given parts, and calls
 * update to recompute enablement.
 */
package editor.actions;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.ShownPage;
import app.dot.model.Cell;
import app.editor.dialogs.ContentsEditor;
import app.fretboard.model.Barre;
import app.model.Note;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Match width/height (their own classes need the workbench's images, so the shared base is used here). */
class MatchSizeActionTest {

	private final ContentsEditor editor = new ContentsEditor();

	private MatchSizeAction matchWidth(Object... selected) {
		MatchSizeAction width = new MatchSizeAction(editor);
		// The provider only reports the fixed selection; listener calls do nothing because the
		// test calls update itself.
		width.setSelectionProvider(new ISelectionProvider() {
			public ISelection getSelection() {
				return new StructuredSelection(selected);
			}

			public void setSelection(ISelection selection) {
			}

			public void addSelectionChangedListener(ISelectionChangedListener listener) {
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			}
		});
		width.update();
		return width;
	}

	@Test
	void noteMarkersAreNotMatchedInSize() {
		// A primary-selected part that wraps a Barre is enough to leave Match Width disabled.
		ChildPart note = new ChildPart(new Barre());
		note.setSelected(EditPart.SELECTED_PRIMARY);
		assertFalse(matchWidth(note).isEnabled());
	}

	@Test
	void aFretboardWithNotesIsNotTakenForAMoveOfItsNotes() {
		Shell shell = new Shell(Display.getDefault());
		Note board = new Note();
		Barre dot = new Barre();
		dot.setCell(new Cell(3, 2));
		board.addDot(dot);
		Note other = new Note();
		ShownPage shown = new ShownPage(shell, board, other);
		// The board's part is in the selection without being marked selected; the test only
		// requires that working out enablement over a fretboard that holds dots does not throw.
		shown.part(other).setSelected(EditPart.SELECTED_PRIMARY); // as Select All leaves them
		assertDoesNotThrow(() -> matchWidth(shown.part(board), shown.part(other)));
		shell.dispose();
	}
}
