package app.instrument.model;

import app.core.model.instruments.InstrumentEntry;
import app.tuning.model.Category;
import app.tuning.model.CategoryRepository;
import app.tuning.model.Tuning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * An entry of the instrument library: a category, an instrument or a tuning.
 * A new entry knows its parent but is only part of the library once the
 * parent has taken it in ({@link #add(LibraryNode)}).
 */
public abstract class LibraryNode implements Category, Tuning, InstrumentEntry {

	private String name;
	private LibraryNode parent;
	private final List<LibraryNode> children = new ArrayList<>();

	protected LibraryNode(String name, LibraryNode parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	protected void rename(String newName) {
		this.name = newName;
	}

	/** No entry has an icon of its own. */
	public Image getImage() {
		return null;
	}

	public LibraryNode getParent() {
		return parent;
	}

	public List<LibraryNode> getChildren() {
		return Collections.unmodifiableList(children);
	}

	/** Takes the entry in as a child of this one. */
	public void add(LibraryNode child) {
		child.parent = this;
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	/** True when the entry is part of the library. */
	public boolean isAttached() {
		return parent == null ? this instanceof CategoryRepository
				: parent.children.contains(this) && parent.isAttached();
	}

	public void delete() throws Exception {
		if (parent != null) {
			parent.children.remove(this);
		}
		CategoryRepository.getInstance().save();
	}

	public String toString() {
		return name;
	}
}
