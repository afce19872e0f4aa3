package app.model;

/**
 * A diagram element with colours and fonts of its own, inside a parent element.
 */
public interface ColourableElement extends Element {

	Object getParent();
}
