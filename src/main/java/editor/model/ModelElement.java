package editor.model;

/**
 * An element of a model tree: it knows the element it belongs to.
 */
public class ModelElement {

	private final transient ModelElement parent;

	private final transient String name;

	public ModelElement(ModelElement parent, String name) {
		this.parent = parent;
		this.name = name;
	} // ctor

	/**
	 * Returns the element this one belongs to, or null for a root element.
	 */
	public ModelElement getParent() {
		return parent;
	}

	@Override
	public String toString() {
		return parent == null ? String.valueOf(name) : parent + "/" + name;
	}

} // class
