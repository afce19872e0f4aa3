/*
 * Connects the workbench's shared actions to the active diagram editor. Undo, redo and delete get
 * retarget actions. The global action keys name the ids under which cut, copy, paste, select all
 * and print are looked up in the editor's action registry, which ActionBarContributor finds
 * through the editor's ActionRegistry adapter.
 */
package app.editor.dialogs;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Hooks the workbench's Undo, Redo, Delete, Cut, Copy, Paste, Select All and Print to the
 * diagram editor's actions.
 */
public class ContentsEditorContributor extends ActionBarContributor {

	@Override
	protected void buildActions() {
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
	}

	@Override
	protected void declareGlobalActionKeys() {
		addGlobalActionKey(ActionFactory.CUT.getId());
		addGlobalActionKey(ActionFactory.COPY.getId());
		addGlobalActionKey(ActionFactory.PASTE.getId());
		addGlobalActionKey(ActionFactory.SELECT_ALL.getId());
		addGlobalActionKey(ActionFactory.PRINT.getId());
	}
}
