/*
 * Runs the editor's handlers, fingering action, key handler, copy and paste against one
 * GraphicalViewerImpl, whose selection they all act on. The anonymous ContentsEditor returns that
 * viewer, and its site proxy gives the same viewer as selection provider, so handlers reading the
 * active editor and actions reading the site see one selection. Notes are ChildParts parented to
 * one EditPartNode whose children are the shared notes list. Undo goes through the CommandStack
 * the editor adapts to, which shows that the commands ran on the editor's own stack.
 */
package app.editor.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import app.core.common.clipboard.CommandStack2;
import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.EditPartNode;
import app.dot.editor.ui.ShownPage;
import app.diagram.page.DiagramPage;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.Fingerings;
import app.model.Legend;
import app.model.Note;
import editor.actions.AlignHandler;
import editor.actions.CopyAction;
import editor.actions.ExecuteCommandHandler;
import editor.actions.PasteAction;
import editor.actions.SelectMatchingHandler;
import editor.actions.SelectSiblingsHandler;
import editor.commands.PasteElementsCommand;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISources;
import org.junit.jupiter.api.Test;

/** The editor's handlers, key handler and actions on the notes of one fretboard, selected in the editor's viewer. */
class EditorActionsTest {

	private final Display display = Display.getDefault();

	/** Scrolling a part into view asks the platform's adapters, which do not run on the plain class path. */
	private final GraphicalViewerImpl viewer = new GraphicalViewerImpl() {
		@Override
		public void reveal(EditPart part) {
		}
	};

	/**
	 * Only getSelectionProvider is answered, with the viewer; every other call on the site returns
	 * null.
	 */
	private final IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { IEditorSite.class }, (proxy, method, args) -> method.getName().equals("getSelectionProvider") ? viewer : null);

	private final ContentsEditor editor = new ContentsEditor() {
		@Override
		protected GraphicalViewer getGraphicalViewer() {
			return viewer;
		}

		@Override
		public IEditorSite getEditorSite() {
			return site;
		}
	};

	private final Note board = new Note();

	private final List<ChildPart> notes = new ArrayList<ChildPart>();

	/**
	 * getChildren returns the notes list, so parts made by note become the fretboard's children in
	 * the order they were made.
	 */
	private final EditPartNode fretboard = new EditPartNode(board) {
		@Override
		public List getChildren() {
			return notes;
		}
	};

	/**
	 * Adds a Barre at the given string and fret to the board and wraps it in a ChildPart under the
	 * fretboard, keeping model and parts in step; note(2, 1) and note(2, 4) share string 2.
	 */
	private ChildPart note(int string, int fret) {
		Barre dot = new Barre();
		dot.setCell(new Cell(string, fret));
		board.addDot(dot);
		ChildPart part = new ChildPart(dot);
		part.setParent(fretboard);
		notes.add(part);
		return part;
	}

	/**
	 * Sets the selection, runs the handler with the test editor as the active editor in its
	 * context, and returns what the viewer has selected afterwards, so the effect of the selection
	 * handlers can be compared.
	 */
	private List run(AbstractHandler handler, Object... selection) throws Exception {
		viewer.setSelection(new StructuredSelection(selection));
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_EDITOR_NAME, editor);
		handler.execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
		return viewer.getSelectedEditParts();
	}

	@Test
	void setAsRootMarksTheSelectedNoteOnTheEditorsCommandStack() throws Exception {
		ChildPart a = note(2, 1);
		run(new ExecuteCommandHandler(), fretboard, a);
		// An empty selection must leave the note unmarked as well.
		run(new ExecuteCommandHandler());
		assertFalse(a.getNode().isRoot(), "the first selected is no note, so nothing is marked");
		run(new ExecuteCommandHandler(), a);
		assertTrue(a.getNode().isRoot());
		((CommandStack) editor.getAdapter(CommandStack.class)).undo();
		// After one undo on the editor's command stack the mark is gone, so the command ran on
		// that stack.
		assertFalse(a.getNode().isRoot());
	}

	@Test
	void selectionHandlersSelectTheNotesOnTheSameStringOrTheWholeFretboard() throws Exception {
		ChildPart a = note(2, 1);
		ChildPart b = note(2, 4);
		ChildPart c = note(5, 4);
		// With a and b on string 2 and c on string 5, matching from a gives a and b; matching from
		// b and c covers both strings, so it gives all three.
		assertEquals(Arrays.asList(a, b), run(new SelectMatchingHandler(), a));
		assertEquals(Arrays.asList(a, b, c), run(new SelectMatchingHandler(), b, c));
		assertEquals(Arrays.asList(a, b, c), run(new SelectSiblingsHandler(), c));
		assertEquals(Arrays.asList(a, b, c), run(new SelectSiblingsHandler(), fretboard));
		assertEquals(Arrays.asList(a, b), run(new AlignHandler(), b));
	}

	private static KeyEvent key(Shell shell, char character) {
		Event event = new Event();
		event.widget = shell;
		event.character = character;
		// Only the widget and the character are set; the key code and state mask stay zero.
		return new KeyEvent(event);
	}

	@Test
	void aTypedFingerIsSetOnEverySelectedNoteAndSpaceClearsIt() {
		Shell shell = new Shell(display);
		ChildPart a = note(2, 1);
		ChildPart b = note(3, 2);
		FingeringAction fingering = new FingeringAction(editor);
		fingering.setSelectionProvider(viewer);
		ContentsEditor.getActionRegistry(editor).registerAction(fingering);
		viewer.setSelection(new StructuredSelection(new Object[] { a, b }));
		fingering.update();

		// The character is taken on key release and applied by run: '3' sets Fingerings.THREE on
		// both selected notes, while 'x' is no finger and changes nothing.
		fingering.onKeyReleased(key(shell, '3'));
		fingering.run();
		assertEquals(Fingerings.THREE, a.getNode().getFingerings());
		assertEquals(Fingerings.THREE, b.getNode().getFingerings());
		fingering.onKeyReleased(key(shell, 'x'));
		fingering.run();
		assertEquals(Fingerings.THREE, b.getNode().getFingerings(), "not a finger");

		// A space pressed through the key handler clears a's fingering, and one undo on the
		// editor's stack brings THREE back.
		new FingeringKeyHandler(editor, viewer).keyPressed(key(shell, ' '));
		assertNull(a.getNode().getFingerings());
		((CommandStack) editor.getAdapter(CommandStack.class)).undo();
		assertEquals(Fingerings.THREE, a.getNode().getFingerings());
		shell.dispose();
	}

	@Test
	void copyPutsTheSelectedFretboardsButNotTheirNotesOnTheClipboardAndEnablesPaste() {
		ChildPart a = note(2, 1);
		PasteAction paste = new PasteAction(editor);
		CopyAction copy = new CopyAction(editor);
		// This provider always returns a selection of one plain string, so copy must stay
		// disabled.
		copy.setSelectionProvider((ISelectionProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ISelectionProvider.class }, (proxy, method, args) -> new StructuredSelection("library item")));
		copy.update();
		assertFalse(copy.isEnabled(), "another view's selection is not the diagram's");
		copy.setSelectionProvider(viewer);
		viewer.setSelection(new StructuredSelection(new Object[] { a }));
		copy.update();
		assertFalse(copy.isEnabled(), "notes are not copied");
		// With the fretboard and one of its notes selected, only the fretboard reaches the
		// clipboard, and paste, created before the copy, becomes enabled.
		viewer.setSelection(new StructuredSelection(new Object[] { fretboard, a }));
		copy.update();
		copy.run();
		assertEquals(Collections.singletonList(fretboard), CommandStack2.getDefault().getContents().getElements());
		assertTrue(paste.isEnabled());
		paste.dispose();
	}

	@Test
	void undoingAPasteTakesBackItsOwnCopyThoughAnotherDiagramWasPastedInSince() {
		Shell shell = new Shell(display);
		Legend text = new Legend();
		text.setFont(new FontData("Sans", 10, SWT.NORMAL));
		// The clipboard is filled with one edit part for a Legend that has a font, shown in a
		// ShownPage on the shell.
		CommandStack2.getDefault().setContents(new EditPartList(Collections.singletonList(new ShownPage(shell, text).part(text))));
		DiagramPage first = new DiagramPage(), second = new DiagramPage();
		PasteElementsCommand intoFirst = new PasteElementsCommand(), intoSecond = new PasteElementsCommand();
		intoFirst.setTarget(first);
		intoSecond.setTarget(second);
		intoFirst.setSelectionManager(editor);
		intoSecond.setSelectionManager(editor);
		intoFirst.execute();
		intoSecond.execute(); // as another editor does, on its own command stack
		// Undoing the first paste after the second one ran must remove only the first page's copy
		// and leave the second page's child in place.
		intoFirst.undo();
		assertEquals(0, first.getUnmodifiableChildren().size());
		assertEquals(1, second.getUnmodifiableChildren().size());
		shell.dispose();
	}
}
