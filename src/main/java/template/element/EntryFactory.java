/*
 * Creates a group entry: a DisabledElement when fixedKind is true, otherwise an ObservableElement
 * given false.
 */
package template.element;

import plugin.templates.TemplateGroup;

public class EntryFactory {

	public TemplateGroup createEntry(int id, String filename, boolean fixedKind) {
		return fixedKind
		? (TemplateGroup)new DisabledElement(id, filename)
		: (TemplateGroup)new ObservableElement(id, filename, fixedKind);
	}

} // class
