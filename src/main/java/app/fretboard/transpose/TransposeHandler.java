/*
 * Runs the transpose action on the fretboards in the current selection. It collects their diagram
 * models and lets the transpose dialog gather the choices, which are stored in a dialog-settings
 * section named after the dialog class. On OK, it runs the dialog's command on the active editor's
 * command stack. A failure while building the dialog becomes an information message, and a failure
 * while building the command becomes an ExecutionException.
 */
package app.fretboard.transpose;

import app.chords.model.DiagramModel;
import app.dot.editor.ui.EditPartNode;
import app.editor.EditorMessages;
import app.editor.EditorPlugin;
import app.fretboard.model.FretboardException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Transposes the notes of the fretboards selected in the diagram editor (a Pro feature): the transpose dialog
 * asks how, and the notes are moved as one command of the editor, so one undo puts them back.
 */
public class TransposeHandler extends AbstractHandler {

	/**
	 * Every path returns null or throws. Without the full version, only a message is shown, and
	 * the selection is never read.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveShellChecked(event);
		if (!app.trial.Config.getInstance().isPro()) {
			MessageDialog.openInformation(shell, title(event), EditorMessages.TransposeHandler_messageOnlyAvailableInProVersion);
			return null;
		}
		// The list can be empty when nothing usable is selected.
		List fretboards = fretboardsOf(HandlerUtil.getCurrentSelection(event));
		TransposeDialog dialog;
		try {
			// A TransposeException here means the list is empty or no diagram holds a barre, since
			// getBaseFret then keeps Integer.MAX_VALUE. The message uses its plural second line
			// when more than one fretboard was selected.
			dialog = new TransposeDialog(shell, fretboards,
					DialogSettings.getOrCreateSection(EditorPlugin.getDefault().getDialogSettings(), TransposeDialog.class.getName()));
		} catch (TransposeException e) {
			// no fretboard selected, or none holds a note
			MessageDialog.openInformation(shell, EditorMessages.TransposeHandler_nothingTitle,
					EditorMessages.TransposeHandler_nothingMessageLine1 + "\n" //$NON-NLS-1$
							+ (fretboards.size() > 1 ? EditorMessages.TransposeHandler_nothingMessageLine2Plural
									: EditorMessages.TransposeHandler_nothingMessageLine2));
			return null;
		}
		// Only OK leads to a command, so a cancelled dialog leaves every fretboard untouched.
		if (dialog.open() == Window.OK) {
			// The Checked variant throws ExecutionException when there is no active editor.
			CommandStack commandStack = HandlerUtil.getActiveEditorChecked(event).getAdapter(CommandStack.class);
			try {
				// getCommand reads the settings that okPressed stored, so it is only valid after
				// the dialog closed with OK.
				commandStack.execute(dialog.getCommand());
			} catch (TransposeException e) {
				// Both checked model exceptions are rethrown with their message and cause kept.
				throw new ExecutionException(e.getMessage(), e);
			} catch (FretboardException e) {
				throw new ExecutionException(e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * The command's name titles the message, or an empty title if the command is not defined.
	 */
	private static String title(ExecutionEvent event) {
		try {
			return event.getCommand().getName();
		} catch (NotDefinedException ex) {
			return ""; //$NON-NLS-1$
		}
	}

	/** The fretboards of the selection. */
	private static List fretboardsOf(ISelection selection) {
		// A selection that is not structured yields an empty list. Only EditPartNode elements
		// count, and each one's model must be a DiagramModel or the cast fails.
		List fretboards = new ArrayList();
		if (selection instanceof IStructuredSelection) {
			for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext();) {
				Object part = i.next();
				if (part instanceof EditPartNode) {
					fretboards.add((DiagramModel) ((EditPartNode) part).getModel());
				}
			}
		}
		return fretboards;
	}
}
