/*
 * Undoable command that sets whether note marker labels appear on open strings and restores the
 * earlier setting on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand extends ElementCommand {
	private final boolean showLabels;
	private boolean oldShowLabels;

	public FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand(DiagramModel fretboard, boolean showLabels) {
		// The label is the show variant when labels are requested and the hide variant when they
		// are not.
		super(
			showLabels
				? EditorMessages.FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand_nameShow
				: EditorMessages.FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand_nameHide,
			fretboard);
		this.showLabels = showLabels;
	}

	public void execute() {
		// The previous setting is saved at each execute, just before it is replaced, and undo puts
		// it back.
		oldShowLabels = ((DiagramModel) getElement()).isNoteMarkerLabelsOnOpenStrings();
		((DiagramModel) getElement()).setNoteMarkerLabelsOnOpenStrings(showLabels);
	}

	public void undo() {
		((DiagramModel) getElement()).setNoteMarkerLabelsOnOpenStrings(oldShowLabels);
	}
}
