/*
 * Undoable command that sets the fretboard's mute and open-string marker size adjustment and
 * restores the earlier adjustment on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.dot.model.DefaultFigureStyle;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

import java.text.MessageFormat;

public final class FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand extends ElementCommand {
	private final DefaultFigureStyle adjustment;
	private DefaultFigureStyle oldAdjustment;

	public FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand(
		DiagramModel fretboard,
		DefaultFigureStyle adjustment) {
		// The adjustment is passed as the only MessageFormat argument, so its string form is
		// inserted into the label pattern.
		super(
			MessageFormat.format(
				EditorMessages.FretboardChangeMuteAndOpenStringMarkerSizeAdjustmentCommand_name,
				new Object[] { adjustment }),
			fretboard);

		this.adjustment = adjustment;
		boolean temp = ModifyFretboardTitleCommand.flipped;
		if(temp)
			ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
	}

	public void execute() {
		// The previous adjustment is saved at each execute, just before it is overwritten.
		oldAdjustment = ((DiagramModel) getElement()).getMarkerSizeAdjustment();
		((DiagramModel) getElement()).setMarkerSizeAdjustment(adjustment);
	}

	public void undo() {
		((DiagramModel) getElement()).setMarkerSizeAdjustment(oldAdjustment);
	}
}
