/*
 * Undoable command that shows or hides fret marker dots and restores the earlier visibility on
 * undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetShowFretMarkerDotsCommand extends ElementCommand {
	private final boolean showMarkers;
	private boolean oldShowMarkers;

	public FretboardSetShowFretMarkerDotsCommand(DiagramModel fretboard, boolean showMarkers) {
		// The label names the action the flag requests: show for true and hide for false.
		super(
			showMarkers
				? EditorMessages.FretboardSetShowFretMarkerDotsCommand_nameShow
				: EditorMessages.FretboardSetShowFretMarkerDotsCommand_nameHide,
			fretboard);
		this.showMarkers = showMarkers;
	}

	public void execute() {
		// The visibility is read at each execute, so undo restores the value from just before the
		// most recent run.
		oldShowMarkers = ((DiagramModel) getElement()).isShowingFretMarkerDots();
		((DiagramModel) getElement()).setShowingFretMarkerDots(showMarkers);
	}

	public void undo() {
		((DiagramModel) getElement()).setShowingFretMarkerDots(oldShowMarkers);
	}
}
