/*
 * Reports the accessible name of a feature button as its bundle group's provider name, the same
 * text AboutDialog sets as that button's tooltip.
 */
package app.about;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.ui.internal.about.AboutBundleGroupData;

class FeatureAccessibleAdapter extends AccessibleAdapter {

	final AboutDialog dialog;

	private final AboutBundleGroupData bundleGroupData;

	FeatureAccessibleAdapter(AboutDialog dlg, AboutBundleGroupData bdata){
		this.dialog = dlg;
		this.bundleGroupData = bdata;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.accessibility.AccessibleAdapter#getName(org.eclipse.swt.accessibility.AccessibleEvent)
	 */
	public void getName(AccessibleEvent e) {
		// SWT calls this when assistive technology asks the button for its name.
		e.result = bundleGroupData.getProviderName();
	}
}
