/*
 * Extends the JFace structured content provider with a filter switch plus the move queries and
 * move operations used to reorder checklist items.
 */
package app.checklist;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public interface ReorderableContentProvider extends IStructuredContentProvider {

	void setFilterEnabled(boolean value);

	boolean canMoveUp(List items);

	boolean canMoveDown(List items);

	void moveUp(List items);

	void moveDown(List items);

	void insertBefore(List items, Object element);

	void insertAfter(List items, Object element);

	void moveToEnd(List items);
}
