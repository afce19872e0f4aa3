/*
 * Undoable command that replaces a diagram's instrument, a NoteSequence, together with a
 * keepTuning flag. Execute saves the instrument the diagram held before setting the new one, and
 * undo sets the saved instrument back.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import app.diagram.model.notes.NoteSequence;
import editor.commands.ElementCommand;

/**
 * Command for changing a fretboard's instrument and/or tuning.
 * 
 *
 */
public class InstrumentCommand extends ElementCommand {
	private final NoteSequence instrument;
	private NoteSequence previousInstrument;
	private final boolean keepTuning;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param instrument
	 * @param keepTuning 
	 */
	public InstrumentCommand(DiagramModel element, NoteSequence instrument, boolean keepTuning) {
		super(EditorMessages.ModifyFretboardInstrumentCommand_name, element);
		this.instrument = instrument;
		this.keepTuning = keepTuning;
	}

	@Override
	public void execute() {
		previousInstrument= ((DiagramModel) getElement()).getInstrument();
		((DiagramModel) getElement()).setInstrument(instrument, keepTuning);
	}

	/**
	 * Undo passes the same keepTuning flag that execute used when it restores the saved
	 * instrument.
	 */
	@Override
	public void undo() {
		((DiagramModel) getElement()).setInstrument(previousInstrument, keepTuning);
	}

}
