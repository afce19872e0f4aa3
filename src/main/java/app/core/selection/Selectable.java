package app.core.selection;

import java.util.List;

/**
 * Clipboard contents: a list of elements of one type.
 */
public interface Selectable {

	List getEditParts();

	Class getEditPartType();

	default List getElements() {
		return getEditParts();
	}

	default Class getType() {
		return getEditPartType();
	}
}
