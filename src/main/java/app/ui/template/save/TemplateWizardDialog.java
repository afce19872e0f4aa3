/*
 * A wizard dialog that remembers its bounds in its own named section of the plugin's dialog
 * settings, adding the section on first use. It keeps the handler that opened it as owner.
 */
package app.ui.template.save;

import app.diagram.templates.ui.TemplatesUiPlugin;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class TemplateWizardDialog extends WizardDialog {
	TemplateWizardDialog(SaveTemplateHandler handler, Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
		owner = handler;
	}

	/**
	 * ダイアログ境界用のIDialogSettingsを返します。なければ生成します。
	 * 
	 * @return IDialogSettings
	 * @see org.eclipse.jface.dialogs.Dialog#getDialogBoundsSettings()
	 */
	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		IDialogSettings master = TemplatesUiPlugin.getDefault().getDialogSettings();
		IDialogSettings settings = master.getSection(settingsSectionName);
		// Only a missing section is added, so repeated openings reuse the same stored bounds.
		if (settings == null) {
			settings = master.addNewSection(settingsSectionName);
		}
		return settings;
	}

	/**
	 * 生成者
	 */
	final SaveTemplateHandler owner;

	private static final String settingsSectionName = "".intern();
}
