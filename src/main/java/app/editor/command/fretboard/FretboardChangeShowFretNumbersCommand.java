/*
 * Undoable command that shows or hides fret numbers and restores the earlier state on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardChangeShowFretNumbersCommand extends ElementCommand {
	private final boolean showNumbers;
	private boolean oldShowNumbers;

	public FretboardChangeShowFretNumbersCommand(DiagramModel fretboard, boolean showNumbers) {
		super(EditorMessages.FretboardChangeIsShowingFretNumbersCommand_name, fretboard);
		this.showNumbers = showNumbers;
	}

	public void execute() {
		// The current state is read at each execute, so undo always goes back to the state from
		// just before that run.
		oldShowNumbers = ((DiagramModel) getElement()).isShowingFretNumbers();
		((DiagramModel) getElement()).setShowingFretNumbers(showNumbers);
	}

	public void undo() {
		((DiagramModel) getElement()).setShowingFretNumbers(oldShowNumbers);
	}
}
