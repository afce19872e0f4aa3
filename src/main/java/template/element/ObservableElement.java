/*
 * Template element that tracks a set of templates: accepts adds one, supports removes one, and
 * getTemplates exposes a read-only view. The static inspecting flag turns on the hash-call
 * counting in AbstractElement.
 */
package template.element;

import plugin.templates.Template;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ObservableElement extends AbstractElement implements TemplateMatcher {

	private final Set listeners = new HashSet();
	
	public static boolean inspecting;

	ObservableElement(int id, String label) {
		super(id, label, false);
	}

	protected ObservableElement(int index, String label, boolean optional) {
		super(index, label, optional);
	}

	/**
	 * @see template.element.TemplateMatcher#getTemplates()
	 */
	public Set getTemplates() {
		// The view reflects later adds and removes, and any attempt to modify it throws
		// UnsupportedOperationException.
		return Collections.unmodifiableSet(this.listeners);
	}

	/**
	 * @see template.element.TemplateMatcher#accepts(plugin.templates.Template)
	 */
	public boolean accepts(Template sam) {
		// Returns false if an equal template was already present.
		return this.listeners.add(sam);
	}

	/**
	 * @see template.element.TemplateMatcher#supports(plugin.templates.Template)
	 */
	public boolean supports(Template sam) {
		// Returns false if no equal template was present.
		return this.listeners.remove(sam);
	}

}
