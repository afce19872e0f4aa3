package app.inspector.sections;

import app.common.tree.TreeAdapter;
import app.model.navigation.Navigation;
import app.model.navigation.NavigationItem;

class PropertyTargetAdapter extends TreeAdapter {

	public PropertyTargetAdapter() {
		super(new Object[]{ Navigation.getRoot() });
	}

	protected NavigationItem getParent(NavigationItem so) {
		return so.getParentItem();
	}
	
	protected boolean isActive() {
		return true;
	}

	protected Object mapElement(Object o) {
		return getParent((NavigationItem) o);
	}
}
