/*
 * Undoable command that shows or hides the instrument tuning on a diagram. Execute stores the
 * current visibility before applying the requested one, and undo reapplies the stored visibility.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for showing and hiding the instrument tuning of the fretboard.
 * 
 * 
 */
public class InstrumentTuningVisibilityCommand extends ElementCommand {
	private final boolean show;
	private boolean previousShow;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param show
	 */
	public InstrumentTuningVisibilityCommand(DiagramModel element, boolean show) {
		// The label follows the requested state: the show label for true and the hide label for
		// false.
		super(show ? EditorMessages.ModifyFretboardInstrumentTuningVisibilityCommand_nameShow
				: EditorMessages.ModifyFretboardInstrumentTuningVisibilityCommand_nameHide, element);
		this.show = show;
	}

	@Override
	public void execute() {
		previousShow = ((DiagramModel) getElement()).isInstrumentTuningVisible();
		((DiagramModel) getElement()).setInstrumentTuningVisible(show);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setInstrumentTuningVisible(previousShow);
	}
}
