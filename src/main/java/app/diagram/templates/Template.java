package app.diagram.templates;

/**
 * A template as the template views list it.
 */
public interface Template extends NamedElement {

	/**
	 * Returns whether the user saved this template (and may delete it).
	 */
	boolean isUserTemplate();

}
