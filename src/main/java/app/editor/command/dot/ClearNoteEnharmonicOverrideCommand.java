/*
 * Clears a dot's note enharmonic override and stores the pitch the model reports as cleared, so
 * undo can bring it back. With apply-to-all off and restore-default on, undo writes that pitch to
 * the diagram as its note enharmonic. In every other case it sets the pitch again as this dot's
 * override.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.fretboard.model.Pitch;
import editor.commands.ElementCommand;

public final class ClearNoteEnharmonicOverrideCommand extends ElementCommand {
	private final boolean applyToAll;
	private final boolean restoreDefault;
	
	private Pitch previousNote;
	
	public ClearNoteEnharmonicOverrideCommand(final BarreNode element,
			final boolean applyToAll,
			final boolean restoreDefault) {
		super(EditorMessages.DotClearNoteEnharmonicOverrideCommand_name, element);
		
		this.applyToAll = applyToAll;
		this.restoreDefault = restoreDefault;
	}
	
	@Override
	public void execute() {
		// redo does not refresh this field, so repeated undo and redo reuse the pitch captured by
		// the first execute.
		this.previousNote = ((BarreNode) this.getElement()).clearNoteEnharmonicOverride(this.applyToAll, this.restoreDefault);
	}
	
	@Override
	public void undo() {
		if (!this.applyToAll && this.restoreDefault) {
			((BarreNode) this.getElement()).getDiagram().setNoteEnharmonic(this.previousNote);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		((BarreNode) this.getElement()).setNoteEnharmonicOverride(this.previousNote, this.restoreDefault);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).clearNoteEnharmonicOverride(this.applyToAll, this.restoreDefault);
	}
}
