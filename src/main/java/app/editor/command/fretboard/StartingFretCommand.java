package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for changing the number of the starting fret displayed by a
 * fretboard.
 * 
 *
 */
public class StartingFretCommand extends ElementCommand {
	private final int fret;
	private int previousFret;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param fret
	 */
	public StartingFretCommand(DiagramModel element, int fret) {
		super(EditorMessages.ModifyFretboardStartingFretCommand_name, element);
		this.fret = fret;
	}

	@Override
	public boolean canExecute() {
		return fret >= 1;
	}
	
	@Override
	public void execute() {
		previousFret= ((DiagramModel) getElement()).getStartingFret();
		((DiagramModel) getElement()).setStartingFret(fret);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setStartingFret(previousFret);
	}
}
