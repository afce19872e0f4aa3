package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Command for showing and hiding the strings Mute and Open String Area of the
 * fretboard.
 * 
 * 
 */
public class MuteAndOpenStringAreaVisibilityCommand extends ElementCommand {
	private final boolean show;
	private boolean previousShow;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param show
	 */
	public MuteAndOpenStringAreaVisibilityCommand(DiagramModel element, boolean show) {
		super(show ? EditorMessages.ModifyFretboardMuteAndOpenStringAreaVisibilityCommand_nameShow
				: EditorMessages.ModifyFretboardMuteAndOpenStringAreaVisibilityCommand_nameHide, element);
		this.show = show;
	}

	@Override
	public void execute() {
		previousShow = ((DiagramModel) getElement()).isMuteAndOpenStringAreaVisible();
		((DiagramModel) getElement()).setMuteAndOpenStringAreaVisible(show);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setMuteAndOpenStringAreaVisible(previousShow);
	}
}
