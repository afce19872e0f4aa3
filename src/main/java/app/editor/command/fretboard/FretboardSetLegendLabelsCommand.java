/*
 * Undoable command that sets the label type for one of the two legend levels, chosen when the
 * command is built. execute saves that level's current labels and applies the new ones, undo
 * reapplies the saved labels, and redo applies the new labels again without saving.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.model.DecorationType;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Set the labels of one of the two legend levels.
 */
public class FretboardSetLegendLabelsCommand extends ElementCommand {
	/**
	 * The only valid values for the level argument.
	 */
	public final static int LEVEL_ONE = 1;
	public final static int LEVEL_TWO = 2;
	private final DecorationType labels;
	private DecorationType savedLabels;
	private final int level;

	public FretboardSetLegendLabelsCommand(DiagramModel fretboard, DecorationType labels, int legendLevel) {
		super(EditorMessages.FretboardSetLegendLabelsCommand_name, fretboard);
		// The assertion runs only when assertions are enabled; otherwise an out-of-range level is
		// accepted silently.
		assert legendLevel >= LEVEL_ONE && legendLevel <= LEVEL_TWO;
		this.labels = labels;
		level = legendLevel;
	}

	public void execute() {
		savedLabels = currentLabels();
		applyLabels(labels);
	}

	public void undo() {
		applyLabels(savedLabels);
	}

	public void redo() {
		applyLabels(labels);
	}

	/**
	 * Reads the labels of the configured level. Any other level, for example 3 with assertions
	 * disabled, yields DecorationType.NONE.
	 */
	private DecorationType currentLabels() {
		switch (level) {
			case LEVEL_ONE :
				return ((DiagramModel) getElement()).getLevelOneLabels();
			case LEVEL_TWO :
				return ((DiagramModel) getElement()).getLevelTwoLabels();
			default :
				return DecorationType.NONE;
		}
	}

	/**
	 * Writes the labels to the configured level; with a level outside 1 and 2, no case matches and
	 * nothing is set.
	 */
	private void applyLabels(DecorationType labels) {
		switch (level) {
			case LEVEL_ONE :
				((DiagramModel) getElement()).setLevelOneLabels(labels);
				if(!ModifyFretboardTitleCommand.flipped)
					break;
			case LEVEL_TWO :
				((DiagramModel) getElement()).setLevelTwoLabels(labels);
		}
	}
}
