/*
 * Undoable command that switches a diagram between left-handed and right-handed layout. Execute
 * records the current handedness before setting the requested one, and undo puts the recorded
 * value back.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for the handedness of the fretboard (left-handed <=> right-handed)
 * 
 */
public class HandednessCommand extends ElementCommand {
	private final boolean leftHanded;
	private boolean previousLeftHanded;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param leftHanded
	 */
	public HandednessCommand(DiagramModel element, boolean leftHanded) {
		// The label names the target layout: the left-handed label when leftHanded is true,
		// otherwise the right-handed label.
		super(leftHanded ? EditorMessages.ModifyFretboardHandednessCommand_setLeftHanded
				: EditorMessages.ModifyFretboardHandednessCommand_setRightHanded, element);
		this.leftHanded = leftHanded;
	}

	@Override
	public void execute() {
		previousLeftHanded = ((DiagramModel) getElement()).isLeftHanded();
		((DiagramModel) getElement()).setLeftHanded(leftHanded);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setLeftHanded(previousLeftHanded);
	}
}
