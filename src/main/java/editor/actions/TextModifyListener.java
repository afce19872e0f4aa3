/*
 * Calls the owning NoteMarkerLabelDialog's static revalidate on every text change, whether typed
 * or set by code.
 */
package editor.actions;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextModifyListener implements ModifyListener {

	final NoteMarkerLabelDialog owner;

	TextModifyListener(NoteMarkerLabelDialog noteMarkerLabelDialog) {
		owner = noteMarkerLabelDialog;
	}

	public void modifyText(ModifyEvent e) {
		NoteMarkerLabelDialog.revalidate(owner);
	}
}
