/*
 * Adds nothing to ViewerComparator, so it sorts by the inherited default behaviour.
 */
package app.diagram.templates.ui;

import org.eclipse.jface.viewers.ViewerComparator;

public class TemplateDefaultComparator extends ViewerComparator {
}
