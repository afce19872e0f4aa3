/*
 * Text listener for the save-as dialog that revalidates the input on every edit and passes the
 * result to applyOkEnabled.
 */
package app.editor.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class OwnerModifyListener implements ModifyListener {

	final NdeSaveAsDialog owner;

	OwnerModifyListener(NdeSaveAsDialog owner) {
		this.owner = owner;
	}

	public void modifyText(ModifyEvent event) {
		boolean valid = NdeSaveAsDialog.checkInput(owner);
		NdeSaveAsDialog.applyOkEnabled(owner, valid);
	}

}
