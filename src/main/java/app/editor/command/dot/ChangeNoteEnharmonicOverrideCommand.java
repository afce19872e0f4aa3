/*
 * Records an enharmonic spelling override for the note a dot shows, undoably. execute keeps the
 * pitch the model's setter returns as the previous note. undo restores it or, when none came back,
 * clears the override with the apply-to-all argument set. redo repeats the set without updating
 * the stored previous note.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.fretboard.model.Pitch;
import editor.commands.ElementCommand;

public final class ChangeNoteEnharmonicOverrideCommand extends ElementCommand {
	private final Pitch note;
	private final boolean useOverride;
	
	private Pitch previousNote;
	
	public ChangeNoteEnharmonicOverrideCommand(final BarreNode element,
	        final Pitch note,
			final boolean useOverride) {
		super(EditorMessages.DotChangeNoteEnharmonicOverrideCommand_name, element);
		
		// A non-null note is a precondition, checked only when assertions are enabled.
		assert note != null;
		
		this.note = note;
		this.useOverride = useOverride;
	}
	
	@Override
	public void execute() {
		this.previousNote = ((BarreNode) this.getElement()).setNoteEnharmonicOverride(this.note, this.useOverride);
	}
	
	@Override
	public void undo() {
		if (this.previousNote == null) {
			((BarreNode) this.getElement()).clearNoteEnharmonicOverride(true, this.useOverride);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		((BarreNode) this.getElement()).setNoteEnharmonicOverride(this.previousNote, this.useOverride);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).setNoteEnharmonicOverride(this.note, this.useOverride);
	}
}
