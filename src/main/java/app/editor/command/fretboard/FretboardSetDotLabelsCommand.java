/*
 * Undoable command that sets the fretboard's dot label type and restores the earlier type on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.model.DecorationType;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Set the dot labels.
 */
public class FretboardSetDotLabelsCommand extends ElementCommand {
	private final DecorationType labels;
	private DecorationType oldLabels;

	public FretboardSetDotLabelsCommand(DiagramModel model, DecorationType labels) {
		super(EditorMessages.FretboardSetDotLabelsCommand_name, model);
		this.labels = labels;
	}

	public void execute() {
		// The old labels are saved only here. Redo does not read them again, so undo always
		// restores the value from the first execute.
		oldLabels = ((DiagramModel) getElement()).getDotLabels();
		((DiagramModel) getElement()).setDotLabels(labels);
	}

	public void undo() {
		((DiagramModel) getElement()).setDotLabels(oldLabels);
	}

	/**
	 * Reapplies the new labels directly and leaves the saved value unchanged.
	 */
	public void redo() {
		((DiagramModel) getElement()).setDotLabels(labels);
	}
}
