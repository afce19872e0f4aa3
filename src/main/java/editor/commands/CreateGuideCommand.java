/*
 * Adds a guide at a stored position to a guide container as an undoable step, and removes it again
 * on undo.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.diagram.page.Guide;
import app.core.model.GuideContainer;

import org.eclipse.gef.commands.Command;

public class CreateGuideCommand extends Command {
	private Guide guide;
    private GuideContainer guideContainer;
    private int position;

    public CreateGuideCommand(GuideContainer guideContainer, int position) {
        super(EditorMessages.CreateGuideCommand_createGuide);
        this.guideContainer = guideContainer;
        this.position = position;
    }

    public boolean canUndo() {
        return true;
    }

    /**
     * The guide is built only on the first execute, with the opposite orientation to the
     * container's isHorizontal flag; Command.redo calls execute, so a redo re-adds the same
     * instance at the same position.
     */
    public void execute() {
        if (guide == null)
            guide = new Guide(!guideContainer.isHorizontal());
        guide.setPosition(position);
        guideContainer.addGuide(guide);
    }

    public void undo() {
        guideContainer.removeGuide(guide);
    }
}
