/*
 * Handles a click on a feature button by opening an AboutFeaturesDialog over the about dialog's
 * shell. It asks the dialog's features button manager for the entries related to the data captured
 * at construction. It passes those entries, the product name and the clicked button's data, which
 * marks the initial selection.
 */
package app.about;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.internal.about.AboutBundleGroupData;
import org.eclipse.ui.internal.dialogs.AboutFeaturesDialog;

class FeatureSelectionListener extends SelectionAdapter {

	final AboutDialog dialog;
	
	private final AboutBundleGroupData bundleGroupData;
	
	FeatureSelectionListener(AboutDialog dlg, AboutBundleGroupData bgdata){
		this.dialog = dlg;
		this.bundleGroupData = bgdata;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		AboutBundleGroupData[] data = AboutDialog.getFeaturesButtonManager(dialog).getRelatedInfos(bundleGroupData);
		// createFeatureButton stores this same bundle group data on the button.
		AboutBundleGroupData selectedData = (AboutBundleGroupData) e.widget.getData();
		AboutFeaturesDialog toolTipDialog = new AboutFeaturesDialog(dialog.getShell(), AboutDialog.getProductName(dialog),data, selectedData);
		toolTipDialog.open();
	}
}
