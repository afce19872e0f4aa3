package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.model.navigation.NavigationItem;
import app.model.navigation.RootNavigationItem;

import org.eclipse.jface.viewers.LabelProvider;

class RootNavigationLabelProvider extends LabelProvider {

	final InstrumentSection owner;
	
	RootNavigationLabelProvider(InstrumentSection owner) {
		super();
		this.owner = owner;
	}
	
	public String getText(Object o) {
		if(o instanceof RootNavigationItem) {
			return InspectorMessages.InstrumentSection_rootNavigationBar;
		}
		if(o instanceof NavigationItem) {
			return ((NavigationItem) o).getLabel();
		}
		return super.getText(o);
	}
}
