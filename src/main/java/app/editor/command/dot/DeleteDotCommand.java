/*
 * Removes a dot from a diagram as an undoable step, detaching its note and stem connections and,
 * if the dot was a root, optionally clearing the diagram's root spelling. execute snapshots both
 * connection collections and then runs redo, which does the removal. undo re-adds the dot,
 * reattaches the same connections and restores the root flag if the spelling was cleared. The
 * public static confirmClearRoot holds the prompt logic, gated by a stored preference.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.editor.EditorPlugin;
import app.model.BarreNode;
import app.core.model.Connection2;
import app.chords.model.DiagramModel;
import app.model.Spelling;
import editor.commands.ElementCommand;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;

public class DeleteDotCommand extends ElementCommand {
	private final DiagramModel dot;
	
	/**
	 * Captured once in execute, before the dot leaves the diagram, so undo and each redo work on
	 * the same connection objects.
	 */
	private Collection removedNotes;
	private Collection removedStems;
	/**
	 * Result of the last removeDot call; canUndo reports it, so a removal the model refused cannot
	 * be undone.
	 */
	private boolean removed;
	/**
	 * Set only when the user agreed to clear the root spelling; undo then marks the dot as root
	 * again.
	 */
	private boolean rootRemoved;
	/**
	 * Set by withoutRootPrompt to skip the root question entirely, which leaves the spelling
	 * untouched.
	 */
	private boolean suppressRootPrompt;
	
	/**
	 * Shared by every command in this package; the undo methods of the override, clear and root
	 * commands read it.
	 */
	public static boolean skipChecks = false;
	
	public DeleteDotCommand(final BarreNode element, final DiagramModel dot) {
		super(EditorMessages.DotDeleteCommand_name, element);
		
		this.dot = dot;
	}
	
	@Override
	public boolean canExecute() {
		return this.dot.getDots().size() > 1 || true;
	}
	
	@Override
	public boolean canUndo() {
		return this.removed;
	}
	
	@Override
	public void execute() {
		this.removedNotes = ((BarreNode) this.getElement()).getNoteConnections();
		this.removedStems = ((BarreNode) this.getElement()).getStemConnections();
		
		this.redo();
	}
	
	@Override
	public void redo() {
		this.removed = this.dot.removeDot((BarreNode) this.getElement());
		if (this.removed) {
			this.prepareAll(this.removedNotes);
			this.prepareAll(this.removedStems);
			
			if (!this.suppressRootPrompt && ((BarreNode) this.getElement()).isRoot()) {
				// The second argument is computed after removal: it is true when no root dots
				// remain, which forces the dialog even if the user chose to suppress it.
				if (confirmClearRoot(false, this.dot.getRoots().isEmpty())) {
					this.dot.setRootSpelling((Spelling) null);
					this.rootRemoved = true;
				}
			}
		}
	}
	
	public static final String preferenceKey;
	
	/**
	 * Shows the dialog unless the preference says to suppress it, though forceConfirm or last
	 * override that preference. Returns true only when the user answers Yes. A suppressed dialog
	 * or any other answer gives false.
	 */
	public static boolean confirmClearRoot(final boolean forceConfirm, final boolean last) {
		final IPreferenceStore store = EditorPlugin.getDefault().getPreferenceStore();
		
		final boolean suppressDialog = store.getBoolean(DeleteDotCommand.preferenceKey);
		if (!suppressDialog || forceConfirm || last) {
			// Falls back to the first workbench window's shell when no window is active.
			final MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null ?
							PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell() :
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					last ? EditorMessages.DotDeleteCommand_dialogClearRoot_title : EditorMessages.DotDeleteCommand_dialogClearRoot_titleWhenOtherRootsRemaining,
					EditorMessages.DotDeleteCommand_dialogClearRoot_message,
					EditorMessages.DotDeleteCommand_dialogClearRoot_toggle,
					suppressDialog, null, null);
			
			// The toggle state is stored whichever button was pressed, so ticking it and answering
			// No still suppresses later prompts that are neither forced nor for the last root.
			store.setValue(DeleteDotCommand.preferenceKey, dialog.getToggleState());
			
			switch (dialog.getReturnCode()) {
				case IDialogConstants.YES_ID:
					return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void undo() {
		if (this.dot.addDot((BarreNode) this.getElement())) {
			this.finishAll(this.removedNotes);
			this.finishAll(this.removedStems);
			
			if (this.rootRemoved) {
				((BarreNode) this.getElement()).setRoot(true);
			}
		}
	}
	
	/**
	 * Reattaches each connection in the collection; every element must be a Connection2, or the
	 * cast fails.
	 */
	private void finishAll(Collection objects) {
		final Iterator i = objects.iterator();
		while (i.hasNext()) {
			Connection2 connection = (Connection2) i.next();
			
			connection.attach();
		}
	}
	
	/**
	 * Detaches each connection in the collection, the mirror of finishAll.
	 */
	private void prepareAll(final Collection objects) {
		final Iterator i = objects.iterator();
		while (i.hasNext()) {
			Connection2 connection = (Connection2) i.next();
			
			connection.detach();
		}
	}
	
	/**
	 * Call before execute; it returns this so it can be chained onto the constructor.
	 */
	public DeleteDotCommand withoutRootPrompt() {
		this.suppressRootPrompt = true;
		return this;
	}
	
	// Decodes the stored preference key.
	static {
        // Each character is XORed with a value from a five-step cycle chosen by its index modulo
        // 5, and the interned result becomes the preference key.
        final char[] buffer1 = "".toCharArray();
        for (int index = 0; index < buffer1.length; index++) {
        	final char mapped = buffer1[index];
        	final int ordinal;
        	switch (index % 5) {
        		case 0:
        			ordinal = 'T';
        			break;
        		case 1:
        			ordinal = 'k';
        			break;
        		case 2:
        			ordinal = '#';
        			break;
        		case 3:
        			ordinal = 'J';
        			break;
        		default:
        			ordinal = '8';
        			break;
        	}
        	final int original = mapped ^ ordinal;
        	buffer1[index] = (char)original;
        }
        preferenceKey = new String(buffer1).intern();
    }
}
