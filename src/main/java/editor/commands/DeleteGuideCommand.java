/*
 * Deletes a guide from its container after detaching every part attached to it. Undo re-adds the
 * guide and attaches each part again with its saved alignment.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.ElementModel2;
import app.diagram.page.Guide;
import app.core.model.GuideContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.gef.commands.Command;

public class DeleteGuideCommand extends Command {
	private GuideContainer guideContainer;
    private Guide guide;
    private Map connectedParts;

    public DeleteGuideCommand(Guide guide, GuideContainer guideContainer) {
        super(EditorMessages.DeleteGuideCommand_name);
        this.guide = guide;
        this.guideContainer = guideContainer;
    }

    public boolean canUndo() {
        return true;
    }

    public void execute() {
        // A copy of the guide's part-to-alignment map is walked instead of the guide's own map,
        // and it keeps each part's Integer alignment for undo.
        connectedParts = new HashMap(guide.getMap());
        for (Iterator i = connectedParts.keySet().iterator(); i.hasNext();) {
            ElementModel2 part = (ElementModel2) i.next();
            guide.detachPart(part);
        }
        guideContainer.removeGuide(guide);
    }

    public void undo() {
        // The guide is back in its container before parts are attached to it again.
        guideContainer.addGuide(guide);
        for (Iterator i = connectedParts.keySet().iterator(); i.hasNext();) {
            ElementModel2 part = (ElementModel2) i.next();
            guide.attachPart(part, ((Integer) connectedParts.get(part)).intValue());
        }
    }
}
