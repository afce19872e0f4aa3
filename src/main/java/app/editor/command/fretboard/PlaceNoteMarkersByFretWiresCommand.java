/*
 * Undoable command that chooses where a diagram draws its note markers: by the fret wires or in
 * the centre of the fret. Execute saves the current placement flag before setting the new one, and
 * undo restores the saved flag.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for placing a note marker by-fretwires or in-center of a fret.
 * 
 *
 */
public class PlaceNoteMarkersByFretWiresCommand extends ElementCommand {
	private final boolean byFretwires;
	private boolean previousByFretwires;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param byFretwires
	 */
	public PlaceNoteMarkersByFretWiresCommand(DiagramModel element, boolean byFretwires) {
		// The label matches the placement chosen at construction: the by-fretwires label for true
		// and the in-centre label for false.
		super(byFretwires ? EditorMessages.ModifyFretboardPlaceNoteMarkersByFretWiresCommand_namePlaceByFretwires
				: EditorMessages.ModifyFretboardPlaceNoteMarkersByFretWiresCommand_namePlaceInCenter, element);
		this.byFretwires = byFretwires;
	}

	@Override
	public void execute() {
		previousByFretwires = ((DiagramModel) getElement()).isPlaceNoteMarkersByFretWires();
		((DiagramModel) getElement()).setPlaceNoteMarkersByFretWires(byFretwires);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setPlaceNoteMarkersByFretWires(previousByFretwires);
	}
}
