package app.diagram.templates;

/**
 * An element shown by its name.
 */
public interface NamedElement {

	String getName();

}
