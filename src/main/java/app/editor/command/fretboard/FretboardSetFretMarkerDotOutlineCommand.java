/*
 * Undoable command that sets whether fret marker dots are drawn as outlines or filled, and
 * restores the earlier setting on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetFretMarkerDotOutlineCommand extends ElementCommand {
	private final boolean outline;
	private boolean oldOutline;

	public FretboardSetFretMarkerDotOutlineCommand(DiagramModel fretboard, boolean outline) {
		// The label depends on the requested setting: the outline label for true and the solid
		// label for false.
		super(
			outline
				? EditorMessages.FretboardSetFretMarkerDotOutlineCommand_nameOutline
				: EditorMessages.FretboardSetFretMarkerDotOutlineCommand_nameSolid,
			fretboard);
		this.outline = outline;
	}

	public void execute() {
		// The setting is read at each execute, just before it is overwritten.
		oldOutline = ((DiagramModel) getElement()).isFretMarkerDotOutline();
		((DiagramModel) getElement()).setFretMarkerDotOutline(outline);
	}

	public void undo() {
		((DiagramModel) getElement()).setFretMarkerDotOutline(oldOutline);
	}
}
