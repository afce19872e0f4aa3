package editor.actions;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.ChildPart;
import app.editor.dialogs.ContentsEditor;
import app.fretboard.model.Barre;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelection;
import org.junit.jupiter.api.Test;

/** Match width/height (their own classes need the workbench's images, so the shared base is used here). */
class MatchSizeActionTest {

	private final ContentsEditor editor = new ContentsEditor();

	@Test
	void noteMarkersAreNotMatchedInSize() {
		ChildPart note = new ChildPart(new Barre());
		note.setSelected(EditPart.SELECTED_PRIMARY);
		MatchSizeAction width = new MatchSizeAction(editor);
		width.setSelectionProvider(new ISelectionProvider() {
			public ISelection getSelection() {
				return new StructuredSelection(note);
			}

			public void setSelection(ISelection selection) {
			}

			public void addSelectionChangedListener(ISelectionChangedListener listener) {
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			}
		});
		width.update();
		assertFalse(width.isEnabled());
	}
}
