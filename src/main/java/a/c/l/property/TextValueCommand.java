package a.c.l.property;

import org.eclipse.gef.commands.Command;

/**
 * Command that updates the text field of the margin section on undo and redo.
 */
class TextValueCommand extends Command {

	final MarginSection owner;
	
	private final int oldValue;
	private final int newValue;
	
	TextValueCommand(MarginSection s, int o, int n) {
		super();
		owner = s;
		oldValue = o;
		newValue = n;		
	}
	
	public void undo() {
		MarginSection.getTextField(owner).setText(String.valueOf(oldValue));
	}

	public void redo() {
		MarginSection.getTextField(owner).setText(String.valueOf(newValue));
	}
}
