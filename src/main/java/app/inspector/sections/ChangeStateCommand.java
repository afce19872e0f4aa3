/*
 * Compound command that runs its child commands, sets the owning ruler section's selected position
 * to the mode's ordinal, and then recomputes that section's warning from its current selection
 * items. Redo does the same. Undo reverses the children and restores the earlier position. Every
 * step reaches the section through the listener's owner.
 */
package app.inspector.sections;

import app.model.FretLabelMode;
import org.eclipse.gef.commands.CompoundCommand;

class ChangeStateCommand extends CompoundCommand {
	
	final NoteMarkerSelectionListener listener;
	private final FretLabelMode mode;
	/**
	 * Captured in the constructor, so undo returns to the position that was selected when the
	 * command was built, not when it ran. For example, built at 0 with a mode of ordinal 2,
	 * execute sets 2 and undo sets 0.
	 */
	private int previousPosition;
	
	ChangeStateCommand(NoteMarkerSelectionListener listener, String name, FretLabelMode mode) {
		super(name);
		this.listener = listener;
		this.mode = mode;
		this.previousPosition = NoteMarkerRulerSection.getSelectedPosition(NoteMarkerSelectionListener.getOwner(listener));
	}

	@Override
	public void execute() {
		super.execute();
		NoteMarkerRulerSection.setSelectedPosition(NoteMarkerSelectionListener.getOwner(listener), mode.ordinal());
		// The warning is rebuilt after the position changes, so it reflects the new selection
		// items.
		NoteMarkerRulerSection.updateWarningOf(NoteMarkerSelectionListener.getOwner(listener), new MarkerState(NoteMarkerRulerSection.getSelectionItems(NoteMarkerSelectionListener.getOwner(listener))));
	}
	
	@Override
	public void redo() {
		super.redo();
		NoteMarkerRulerSection.setSelectedPosition(NoteMarkerSelectionListener.getOwner(listener), mode.ordinal());
		NoteMarkerRulerSection.updateWarningOf(NoteMarkerSelectionListener.getOwner(listener), new MarkerState(NoteMarkerRulerSection.getSelectionItems(NoteMarkerSelectionListener.getOwner(listener))));
	}
	
	@Override
	public void undo() {
		super.undo();
		NoteMarkerRulerSection.setSelectedPosition(NoteMarkerSelectionListener.getOwner(listener), previousPosition);
		NoteMarkerRulerSection.updateWarningOf(NoteMarkerSelectionListener.getOwner(listener), new MarkerState(NoteMarkerRulerSection.getSelectionItems(NoteMarkerSelectionListener.getOwner(listener))));
	}

}
