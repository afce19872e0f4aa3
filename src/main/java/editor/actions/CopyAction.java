package editor.actions;

import app.editor.EditorMessages;
import editor.commands.CopyCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Copies the selected elements of the diagram to the clipboard, for the paste action.
 */
public class CopyAction extends SelectionAction {

	public CopyAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		setId(ActionFactory.COPY.getId());
		setText(EditorMessages.CopyAction_text);
		setToolTipText(EditorMessages.CopyAction_tooltip);
		setEnabled(false);
	}

	private CopyCommand createCopyCommand() {
		CopyCommand command = new CopyCommand();
		command.collectParts(getSelectedObjects());
		return command;
	}

	@Override
	protected boolean calculateEnabled() {
		// the window's selection may be another view's (the library): only the diagram's edit parts are taken
		return !getSelectedObjects().isEmpty() && getSelectedObjects().get(0) instanceof EditPart
				&& createCopyCommand().canExecute();
	}

	/** Copying changes no model, so it is not put on the command stack. */
	@Override
	public void run() {
		createCopyCommand().execute();
	}
}
