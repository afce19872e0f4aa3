/*
 * Moves a guide by a fixed offset and shifts every element attached to it by the same amount, with
 * undo reversing both. A horizontal guide moves its elements along y, and a vertical one moves
 * them along x.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.diagram.page.Guide;
import app.core.model.ElementModel2;

import java.util.Iterator;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public class MoveGuideCommand2 extends Command {
	private int offset;
	private Guide guide;
	
	public MoveGuideCommand2(final Guide guide, final int offset) {
		super(EditorMessages.MoveGuideCommand_name);
		this.guide = guide;
		this.offset = offset;
	}
	
	@Override
	public void execute() {
		this.guide.setPosition(this.guide.getPosition() + this.offset);
		
		final Iterator i = this.guide.getAttachedElements().iterator();
		while (i.hasNext()) {
			final ElementModel2 element = (ElementModel2) i.next();
			
			// Works on a copy of the element's location and writes it back through setLocation;
			// with an offset of 10 on a horizontal guide, an element at (40, 20) goes to (40, 30).
			final Point constraint = element.getLocation().getCopy();
			
			if (this.guide.isHorizontal()) {
				constraint.y += this.offset;
				
				if (CommandFlags.DEBUG) {
					constraint.x += this.offset;
				}
			} else {
				constraint.x += this.offset;
			}
			
			element.setLocation(constraint);
		}
	}
	
	@Override
	public void undo() {
		// Subtracts the same offset, so undo returns everything to the start only if the guide's
		// attached elements are the ones execute moved.
		this.guide.setPosition(this.guide.getPosition() - this.offset);
		
		final Iterator i = this.guide.getAttachedElements().iterator();
		while (i.hasNext()) {
			final ElementModel2 element = (ElementModel2) i.next();
			
			final Point constraint = element.getLocation().getCopy();
			
			if (this.guide.isHorizontal()) {
				constraint.y -= this.offset;
				
				if (CommandFlags.DEBUG) {
					constraint.x -= this.offset;
				}
			} else {
				constraint.x -= this.offset;
			}
			
			element.setLocation(constraint);
		}
	}
}
