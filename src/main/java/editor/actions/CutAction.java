package editor.actions;

import app.editor.EditorMessages;
import editor.commands.CutCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Moves the selected elements of the diagram to the clipboard, undoably.
 */
public class CutAction extends SelectionAction {

	public CutAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		setId(ActionFactory.CUT.getId());
		setText(EditorMessages.CutAction_text);
		setToolTipText(EditorMessages.CutAction_tooltip);
		setEnabled(false);
	}

	private CutCommand createCutCommand() {
		CutCommand command = new CutCommand();
		command.collectParts(getSelectedObjects());
		return command;
	}

	@Override
	protected boolean calculateEnabled() {
		// the window's selection may be another view's (the library): only the diagram's edit parts are taken
		return !getSelectedObjects().isEmpty() && getSelectedObjects().get(0) instanceof EditPart
				&& createCutCommand().canExecute();
	}

	@Override
	public void run() {
		execute(createCutCommand());
	}
}
