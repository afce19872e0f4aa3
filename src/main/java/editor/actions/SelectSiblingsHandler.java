/*
 * Handler that replaces the selection with all children of every node the current selection
 * touches. A selected EditPartNode adds its own children, a selected ChildPart adds its parent's
 * children, and other elements are skipped. Children are appended once per selected element, so
 * two selected siblings add their parent's children twice.
 */
package editor.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.EditPartNode;
import app.editor.dialogs.ContentsEditor;

@SuppressWarnings("javadoc")
public class SelectSiblingsHandler extends AbstractHandler implements IHandler {
	
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		
		int flag = EditorSettings.flag;
		IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
		List selected = ((IStructuredSelection) editor.getEditorSite().getSelectionProvider()
				.getSelection()).toList();
		List select = new ArrayList();
		
		Iterator iterator = selected.iterator();
		// a non-zero flag skips the first hasNext() check of each loop
		for(boolean skipCheck = flag != 0; skipCheck || iterator.hasNext(); skipCheck = false) {
			Object next = iterator.next();
			// node stays null for elements of any other type, so they add nothing.
			EditPartNode node = null;
			if(next instanceof EditPartNode) node = (EditPartNode) next;
			else if(next instanceof ChildPart) node = (EditPartNode) ((ChildPart) next).getParent();
			if(node != null) {
				// Each child is cast to ChildPart, so a node must hold only ChildPart children.
				Iterator children = node.getChildren().iterator();
				for(boolean skipChildCheck = flag != 0; skipChildCheck || children.hasNext(); skipChildCheck = false)
					select.add((ChildPart) children.next());
			}
		}
		((ContentsEditor) editor).selectParts((EditPart[]) select.toArray(new ChildPart[select
				.size()]));
		return null;
	}
}
