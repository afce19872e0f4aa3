package editor.actions;

import app.core.common.listeners.ListenerRegistry;
import app.core.common.listeners.Refreshable;
import app.editor.EditorMessages;
import editor.commands.PasteElementsCommand;
import app.editor.dialogs.ContentsEditor;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action to add a "Paste Element" entry to a context menu.
 */
public class PasteAction extends SelectionAction implements Refreshable {

	/**
	 * Creates a new <code>PasteAction</code>.  Workbench parts using this
	 * action should invoke {@link #dispose()} from their dispose() method.
	 * 
	 * @param part  The part this action is associated with
	 */
	public PasteAction(IWorkbenchPart part) {
		super(part);
	}

	/**
	 *  @param part the part
	 *  @param style either <code>AS_PUSH_BUTTON</code> or <code>AS_CHECK_BOX</code>
	 */
	public PasteAction(IWorkbenchPart part, int style) {
		super(part, style);
	}

	protected void init() {
		setId(ActionFactory.PASTE.getId());
		setText(EditorMessages.PasteAction_text);
		setToolTipText(EditorMessages.PasteAction_tooltip);
		setEnabled(false);
		ListenerRegistry.register(this);
	}

	/**
	 * Returns the command used in running this action. This method can be overridden by subclasses. 
	 * @return a <code>PasteElementsCommand</code>
	 */
	public PasteElementsCommand createPasteCommand() {
		PasteElementsCommand cmd = new PasteElementsCommand();
		cmd.setSelectionManager(((ContentsEditor) getWorkbenchPart()).getSelectionManager());
		cmd.setTarget(((ContentsEditor) getWorkbenchPart()).getDocument());
		return cmd;
	}

	protected boolean calculateEnabled() {
		Command cmd = createPasteCommand();
		if (cmd == null) {
			return false;
		}
		return cmd.canExecute();
	}

	public void run() {
		PasteElementsCommand cmd = createPasteCommand();
		execute(cmd);
	}

	@Override
	public void refreshEnablement() {
		refresh();
	}

	@Override
	public void dispose() {
		super.dispose();
		ListenerRegistry.unregister(this);
		
	}
}
