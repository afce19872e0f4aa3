package app.core.editor.parts.commands;

import app.chords.model.DiagramModel;
import app.editor.command.fretboard.FretboardChangeShowFrByFretNumbersCommand;
import app.model.FretLabelMode;

/**
 * Sets where a fretboard's fret numbers go ({@link FretLabelMode}); the
 * fretboard keeps the mode as its "by fret wire" setting. Undo restores it.
 */
public class SetLabelModeCommand extends FretboardChangeShowFrByFretNumbersCommand {

	public SetLabelModeCommand(DiagramModel fretboard, FretLabelMode mode) {
		super(fretboard, mode == FretLabelMode.BY_FRETWIRE);
	}
}
