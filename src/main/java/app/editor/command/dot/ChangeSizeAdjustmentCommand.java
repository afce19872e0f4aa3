/*
 * Replaces a dot's size adjustment, recording the prior value in execute so undo can restore it.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.dot.model.DefaultFigureStyle;
import editor.commands.ElementCommand;

import java.text.MessageFormat;

public final class ChangeSizeAdjustmentCommand extends ElementCommand {
	private final DefaultFigureStyle adjustment;
	
	private DefaultFigureStyle previousAdjustment;
	
	public ChangeSizeAdjustmentCommand(final BarreNode element, final DefaultFigureStyle adjustment) {
		// The adjustment is the first MessageFormat argument, so the message pattern can embed the
		// adjustment's string form in the command's display text.
		super(MessageFormat.format(EditorMessages.DotChangeSizeAdjustmentCommand_name, adjustment), element);
		
		this.adjustment = adjustment;
	}
	
	@Override
	public void execute() {
		this.previousAdjustment = ((BarreNode) this.getElement()).getSizeAdjustment();
		
		((BarreNode) this.getElement()).setSizeAdjustment(this.adjustment);
	}
	
	@Override
	public void undo() {
		((BarreNode) this.getElement()).setSizeAdjustment(this.previousAdjustment);
	}
}
