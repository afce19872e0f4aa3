/*
 * Handler that widens the selection to every sibling whose position value matches that of any
 * selected child part. collectIndices gathers the distinct getSlot().getPosition().string values
 * of the selection into a set. filterByIndices keeps the children of the first selected part's
 * parent whose value is in that set, and execute passes them to the editor's selectParts.
 */
package editor.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

import app.dot.editor.ui.ChildPart;
import app.editor.dialogs.ContentsEditor;

@SuppressWarnings("javadoc")
public class SelectMatchingHandler extends AbstractHandler implements IHandler {
	
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		
		IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
		IStructuredSelection structuredSelection = (IStructuredSelection) editor.getEditorSite()
				.getSelectionProvider().getSelection();
		List selected = structuredSelection.toList();
		// There is no instanceof check here, so the selection must be non-empty and its first
		// element must be a ChildPart.
		ChildPart child = (ChildPart) structuredSelection.getFirstElement();
		EditPart parent = child.getParent();
		
		// Only the first selected part's parent is searched, even when the selected parts come
		// from different parents.
		List children = parent.getChildren();
		Collection indices = collectIndices(selected);
		List select = filterByIndices(children, indices);
		
		((ContentsEditor) editor).selectParts((EditPart[]) select.toArray(new ChildPart[select.size()]));
		
		return null;
	} // execute()
	
	private Collection collectIndices(List selected) {
		
		int flag = EditorSettings.flag;
		// The HashSet drops repeats; for example, selected children at positions 2, 2 and 5 give
		// the set {2, 5}.
		Set indices = new HashSet();
		
		Iterator iterator = selected.iterator();
		// a non-zero flag skips the first hasNext() check
		for(boolean skipCheck = flag != 0; skipCheck || iterator.hasNext(); skipCheck = false) {
			ChildPart child = (ChildPart) iterator.next();
			// The position's string field is taken as an Integer, and these values are compared as
			// ints in filterByIndices.
			Integer index = child.getSlot().getPosition().string;
			indices.add(index);
		}
		return indices;
		
	} // collectIndices()
	
	private List filterByIndices(List children, Collection indices) {
		
		int flag = EditorSettings.flag;
		List select = new ArrayList();
		
		Iterator iterator = indices.iterator();
		// a non-zero flag skips the first hasNext() check of each loop
		for(boolean skipCheck = flag != 0; skipCheck || iterator.hasNext(); skipCheck = false) {
			Integer index = (Integer) iterator.next();
			Iterator childIterator = children.iterator();
			for(boolean skipChildCheck = flag != 0; skipChildCheck || childIterator.hasNext(); skipChildCheck = false) {
				ChildPart child = (ChildPart) childIterator.next();
				// The result is grouped by the set's iteration order and then by child order. A
				// child's single value matches at most one index, so no child is added twice.
				if(index.intValue() == child.getSlot().getPosition().string) select.add(child);
			}
		}
		return select;
		
	}
	
} // class SelectMatchingHandler
