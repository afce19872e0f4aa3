package app.diagram.templates;

import java.util.Set;

/**
 * A named set of {@link DiagramTemplate}s: a category of the template catalog.
 */
public interface TemplateSet extends NamedElement {

	/**
	 * Returns the {@link DiagramTemplate}s of the set.
	 */
	Set getTemplates();

	int getDepth();

	boolean isLeaf();

}
