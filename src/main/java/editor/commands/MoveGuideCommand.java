/*
 * Moves an element between guides on one axis, picked by the constructor flag. Execute records the
 * guide the element has now and its alignment. Redo then detaches the element from that guide and
 * attaches it to the guide given through setGuide at the given index, and undo applies the
 * reverse.
 */
package editor.commands;

import app.core.model.ElementModel2;
import app.diagram.page.Guide;

import org.eclipse.gef.commands.Command;

public class MoveGuideCommand extends Command {
	private ElementModel2 part;
    private Guide newGuide;
    private Guide oldGuide;
    private int newIndex;
    private int oldIndex;
    private boolean horizontal;

    public MoveGuideCommand(ElementModel2 part, boolean horizontal) {
        this.part = part;
        this.horizontal = horizontal;
    }

    /**
     * Detaches the part from the first guide unless it is the very guide it is about to be
     * attached to; a null second guide leaves the part detached.
     */
    protected void applyGuides(Guide oldGuide, Guide newGuide, int guideIndex) {
        if (oldGuide != null) {
            if (oldGuide != newGuide) {
                oldGuide.detachPart(part);
            }
        }
        if (newGuide != null) {
            newGuide.attachPart(part, guideIndex);
        }
    }

    public void execute() {
        // Reads the part's current guide and its alignment before redo changes them, so undo can
        // put them back.
        this.newGuide = (horizontal) ? part.getHorizontalGuide() : part.getVerticalGuide();
        if (this.newGuide != null) {
            this.newIndex = this.newGuide.getAlignment(part);
        }
        redo();
    }

    public void redo() {
        applyGuides(newGuide, oldGuide, oldIndex);
    }

    /**
     * The guide and index given here are where redo attaches the part.
     */
    public void setGuide(Guide guide, int index) {
        oldGuide = guide;
        oldIndex = index;
    }

    public void undo() {
        applyGuides(oldGuide, newGuide, newIndex);
    }
}
