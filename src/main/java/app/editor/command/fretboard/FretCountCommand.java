/*
 * Undoable command that sets how many frets a diagram shows. Execute saves the old count before
 * applying the new one, and undo restores the saved count.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for changing the number of frets displayed by a fretboard.
 * 
 *
 */
public class FretCountCommand extends ElementCommand {
	private final int count;
	private int previousCount;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param count
	 */
	public FretCountCommand(DiagramModel element, int count) {
		super(EditorMessages.ModifyFretboardFretCountCommand_name, element);
		this.count = count;
	}

	@Override
	public boolean canExecute() {
		// Counts below three are refused, so a request for 2 frets cannot run. No upper bound is
		// checked here.
		return count >= 3;
	}
	
	@Override
	public void execute() {
		previousCount= ((DiagramModel) getElement()).getFretCount();
		((DiagramModel) getElement()).setFretCount(count);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setFretCount(previousCount);
	}
}
