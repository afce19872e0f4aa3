/*
 * Tree adapter rooted at the category repository singleton that maps each element to its parent
 * LibraryNode, and always reports itself active.
 */
package app.inspector.sections;

import app.common.tree.TreeAdapter;
import app.tuning.model.CategoryRepository;
import app.instrument.model.LibraryNode;

class PropertyTargetAdapter extends TreeAdapter {

	public PropertyTargetAdapter() {
		super(new Object[]{ CategoryRepository.getInstance() });
	}

	protected LibraryNode getParent(LibraryNode so) {
		return so.getParent();
	}
	
	protected boolean isActive() {
		return true;
	}

	/**
	 * The element must be a LibraryNode, or the cast throws.
	 */
	protected Object mapElement(Object o) {
		return getParent((LibraryNode) o);
	}
}
