/*
 * Undoable command that turns Roman-numeral fret numbers on or off and restores the earlier
 * setting on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardChangeRomanNumeralFretNumbersCommand extends ElementCommand {
	private final boolean enabled;
	/**
	 * Holds the setting that was current at the last execute, which undo reapplies.
	 */
	private boolean oldEnabled;

	public FretboardChangeRomanNumeralFretNumbersCommand(DiagramModel model, boolean enabled) {
		super(EditorMessages.FretboardChangeRomanNumeralFretNumbersCommand_name, model);
		this.enabled = enabled;
	}

	public void execute() {
		oldEnabled = ((DiagramModel) getElement()).isRomanNumeralFretNumbers();
		((DiagramModel) getElement()).setRomanNumeralFretNumbers(enabled);
	}

	public void undo() {
		((DiagramModel) getElement()).setRomanNumeralFretNumbers(oldEnabled);
	}
}
