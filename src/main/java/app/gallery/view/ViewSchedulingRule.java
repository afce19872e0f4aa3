/*
 * A scheduling rule that conflicts only with another ViewSchedulingRule whose view is equal. Jobs
 * of the same view therefore run one after another, while jobs of different views may overlap.
 */
package app.gallery.view;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.ui.IViewPart;

public class ViewSchedulingRule implements ISchedulingRule {
	IViewPart view = null;
	
	public ViewSchedulingRule(IViewPart view) {
		this.view = view;
	}
	public IViewPart getView() {
		return view;
	}
	@Override
	public boolean contains(ISchedulingRule rule) {
		
		if(rule instanceof ViewSchedulingRule) {
			IViewPart otherView = ((ViewSchedulingRule) rule).getView();
			return getView().equals(otherView);
		}
		return false;
	}
	@Override
	public boolean isConflicting(ISchedulingRule rule) {
		// A null rule conflicts with nothing.
		if(rule == null) {
			return false;
		}
		if(rule instanceof ViewSchedulingRule) {
			IViewPart otherView = ((ViewSchedulingRule) rule).getView();
			return getView().equals(otherView);
		}
		return false;
	}
	
}
