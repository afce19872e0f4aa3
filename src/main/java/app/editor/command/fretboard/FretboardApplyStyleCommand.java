/*
 * Undoable command that applies a fretboard style and reapplies the previous style on undo.
 */
package app.editor.command.fretboard;

import app.chords.model.DiagramModel;
import app.chords.model.FretboardStyle;
import editor.commands.ElementCommand;

/**
 * Apply a style to the fretboard.
 */
public class FretboardApplyStyleCommand extends ElementCommand {
	private final FretboardStyle newStyle;
	private FretboardStyle oldStyle;

	public FretboardApplyStyleCommand(DiagramModel fretboard, FretboardStyle style) {
		// The style supplies its own command label.
		super(style.commandDescription, fretboard);
		newStyle = style;
	}

	public void execute() {
		// The current style is read at each execute, so undo returns to whatever style was in
		// place just before that run.
		oldStyle = ((DiagramModel) getElement()).getStyle();
		((DiagramModel) getElement()).applyStyle(newStyle);
	}

	public void undo() {
		((DiagramModel) getElement()).applyStyle(oldStyle);
	}
}
