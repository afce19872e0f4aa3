package app.diagram.page;

/**
 * Names the element an ElementException refers to.
 */
public class ElementInfo {

	private final ModelNode element;

	public ElementInfo(ModelNode element) {
		this.element = element;
	}

	public ModelNode getElement() {
		return element;
	}

	public String toString() {
		return String.valueOf(element);
	}
}
