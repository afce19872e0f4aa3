/*
 * Undoable command that shows or hides a diagram's edges. Execute records the current setting
 * before applying the requested one, and undo reapplies the recorded setting.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for showing and hiding the edge maring of the fretboard.
 * 
 * 
 */
public class ShowEdgesCommand extends ElementCommand {
	private final boolean show;
	private boolean previousShow;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param show
	 */
	public ShowEdgesCommand(DiagramModel element, boolean show) {
		// The label reflects the request: the show label for true and the hide label for false.
		super(show ? EditorMessages.ModifyFretboardShowEdgesCommand_nameShow
				: EditorMessages.ModifyFretboardShowEdgesCommand_nameHide, element);
		this.show = show;
	}

	@Override
	public void execute() {
		previousShow = ((DiagramModel) getElement()).isShowEdges();
		((DiagramModel) getElement()).setShowEdges(show);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setShowEdges(previousShow);
	}
}
