/*
 * Handler that runs a ChangeIsRootCommand with true for the slot of the first selected ChildPart.
 * It runs the command on the active editor's CommandStack, so the change goes through that stack
 * instead of altering the model directly. A selection whose first element is not a ChildPart, or
 * an empty one, does nothing.
 */
package editor.actions;

import app.dot.editor.ui.ChildPart;
import app.editor.command.dot.ChangeIsRootCommand;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

@SuppressWarnings("javadoc")
public class ExecuteCommandHandler extends AbstractHandler {
	
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		
		IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
		ISelectionProvider selectionProvider = editor.getEditorSite().getSelectionProvider();
		IStructuredSelection structuredSelection = (IStructuredSelection) selectionProvider.getSelection();
		if (!(structuredSelection.getFirstElement() instanceof ChildPart))
			return null;
		ChildPart child = (ChildPart) structuredSelection.getFirstElement();
		// The editor must adapt to a CommandStack; a null result would fail on the next line.
		CommandStack commandStack = editor.getAdapter(CommandStack.class);
		commandStack.execute(new ChangeIsRootCommand(child.getSlot(), true));
		return null;
	}
	
} // class ExecuteCommandHandler
