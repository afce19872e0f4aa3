/*
 * Label provider for the root navigation bar: the category repository shows the fixed root
 * message, library nodes show their names, and any other object falls back to the JFace default
 * text.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.instrument.model.LibraryNode;
import app.tuning.model.CategoryRepository;

import org.eclipse.jface.viewers.LabelProvider;

class RootNavigationLabelProvider extends LabelProvider {

	final InstrumentSection owner;
	
	RootNavigationLabelProvider(InstrumentSection owner) {
		super();
		this.owner = owner;
	}
	
	public String getText(Object o) {
		if(o instanceof CategoryRepository) {
			return InspectorMessages.InstrumentSection_rootNavigationBar;
		}
		if(o instanceof LibraryNode) {
			return ((LibraryNode) o).getName();
		}
		return super.getText(o);
	}
}
