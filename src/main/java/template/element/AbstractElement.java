/*
 * Base template item holding a kind index, a label and a user-defined flag, with equality by value
 * over all three. While ObservableElement.inspecting is set, hashCode also bumps a plugin-wide
 * counter.
 */
package template.element;

import plugin.templates.TemplateItem;
import plugin.templates.TemplatesPlugin;

abstract class AbstractElement implements TemplateItem {

	private final String label;

	private final int index;

	private final boolean optional;

	protected AbstractElement(int index, String label, boolean optional) {
		super();
		this.index = index;
		this.label = label;
		this.optional = optional;
	}

	public int getKind() {
		return this.index;
	}

	public String getLabel() {
		return this.label;
	}

	public boolean isUserDefined() {
		return this.optional;
	}

	@Override
	public int hashCode() {
		boolean watch = ObservableElement.inspecting;
		final int prime = 31;
		int result = 1;
		result = prime * result + this.index;
		// 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
		result = prime * result + (this.optional ? 1231 : 1237);
		result = prime * result + ((this.label == null) ? 0 : this.label.hashCode());
		// Each hashCode call made while inspecting is true adds one to TemplatesPlugin.startCount.
		if (watch) {
			TemplatesPlugin.startCount++;
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the classes must match exactly, elements of different subclasses are never
		// equal, even with the same index, flag and label.
		if (getClass() != obj.getClass())
			return false;
		AbstractElement other = (AbstractElement) obj;
		if (this.index != other.index)
			return false;
		if (this.optional != other.optional)
			return false;
		if (this.label == null) {
			if (other.label != null)
				return false;
		} else if (!this.label.equals(other.label))
			return false;
		return true;
	}

}
