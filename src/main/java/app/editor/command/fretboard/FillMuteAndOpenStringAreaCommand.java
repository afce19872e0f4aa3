/*
 * Undoable command that sets whether a diagram's mute and open string area is filled. Execute
 * reads and stores the current flag before writing the new one, and undo writes the stored flag
 * back.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for (un-)filling the Mute and Open String Area
 * 
 */
public class FillMuteAndOpenStringAreaCommand extends ElementCommand {
	private final boolean fill;
	private boolean previousFill;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param fill
	 */
	public FillMuteAndOpenStringAreaCommand(DiagramModel element,
			boolean fill) {
		// The command label depends on the direction chosen at construction: the fill label for
		// true and the clear label for false.
		super(fill ? EditorMessages.ModifyFretboardFillMuteAndOpenStringAreaCommand_fill
				: EditorMessages.ModifyFretboardFillMuteAndOpenStringAreaCommand_clear, element);
		this.fill = fill;
	}

	@Override
	public void execute() {
		previousFill= ((DiagramModel) getElement()).isFillMuteAndOpenStringArea();
		((DiagramModel) getElement()).setFillMuteAndOpenStringArea(fill);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setFillMuteAndOpenStringArea(previousFill);
	}
}
