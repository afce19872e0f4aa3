/*
 * Opens the transpose dialog without blocking, on a board starting at fret 3 with one note on
 * string 6 at fret 3, sets its fret spinner and reads back the command. It then runs the handler
 * against an evaluation context and records the labels of the message the handler shows. Widgets
 * are found by walking the shell's tree, and input is announced with notifyListeners.
 */
package app.fretboard.transpose;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.EditPartNode;
import app.dot.model.Cell;
import app.editor.EditorMessages;
import app.fretboard.model.Barre;
import app.model.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.ISources;
import org.junit.jupiter.api.Test;

/** The transpose dialog (behind the Pro gate) and the gate of its handler. */
class TransposeDialogTest {

	private final Display display = Display.getDefault();

	private final Note board = new Note();

	private final Barre low = new Barre();

	TransposeDialogTest() {
		board.setStartingFret(3);
		low.setCell(new Cell(6, 3));
		board.addDot(low);
	}

	/**
	 * Adds every descendant of the type to found, depth first, and returns that same list.
	 */
	private static <T> List<T> find(Composite parent, Class<T> type, List<T> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				find((Composite) child, type, found);
			}
		}
		return found;
	}

	private static void setFrets(TransposeDialog dialog, int frets) {
		Spinner spinner = find(dialog.getShell(), Spinner.class, new ArrayList<Spinner>()).get(0);
		spinner.setSelection(frets);
		// A Modify event is sent after the value is set, so the dialog checks the new shift.
		spinner.notifyListeners(SWT.Modify, null);
	}

	@Test
	void theChosenNumberOfFretsBecomesOneUndoableCommand() throws Exception {
		DialogSettings settings = new DialogSettings("transpose");
		TransposeDialog dialog = new TransposeDialog(null, Collections.singleton(board), settings);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Button ok = find(dialog.getShell(), Button.class, new ArrayList<Button>())
				.stream().filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())).findFirst().get();
		assertFalse(ok.isEnabled(), "no shift chosen yet");
		// A shift of -4 from fret 3 would put the note at fret -1, behind the nut, so OK stays
		// disabled and the message names that error.
		setFrets(dialog, -4);
		assertFalse(ok.isEnabled(), "the notes would move behind the nut");
		assertEquals(EditorMessages.TransposeByNumberOfFrets_messageErrorWouldMoveNotesBehindNut, dialog.getMessage());
		setFrets(dialog, 2);
		assertTrue(ok.isEnabled());
		// A Selection event on OK acts as pressing it, after which getCommand gives the built
		// command, not yet run.
		ok.notifyListeners(SWT.Selection, null);

		Command command = dialog.getCommand();
		command.execute();
		assertEquals(new Cell(6, 5), low.getCell());
		assertEquals(5, board.getStartingFret(), "the range is adjusted by default");
		command.undo();
		assertEquals(new Cell(6, 3), low.getCell());
		assertEquals(3, board.getStartingFret());
	}

	@Test
	void theHandlerRefusesInTheUnregisteredProgram() throws Exception {
		Shell shell = new Shell(display);
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_SHELL_NAME, shell);
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(new EditPartNode(board)));
		List<String> shown = new ArrayList<String>();
		// The handler's execute does not return while its message is open, so after 300 ms this
		// timer records the labels of every shell open over the test shell and closes them.
		display.timerExec(300, () -> {
			for (Shell open : shell.getShells()) {
				find(open, Label.class, new ArrayList<Label>()).forEach(label -> shown.add(label.getText()));
				open.close();
			}
		});
		new TransposeHandler().execute(new ExecutionEvent(new CommandManager().getCommand("transpose"),
				Collections.emptyMap(), null, context));
		assertTrue(shown.contains(EditorMessages.TransposeHandler_messageOnlyAvailableInProVersion), shown.toString());
		// The refused transpose leaves the note where it was.
		assertEquals(new Cell(6, 3), low.getCell());
		shell.dispose();
	}
}
