package editor.commands;

import app.core.model.Port;

import org.eclipse.gef.commands.Command;

/**
 * An ElementCommand is a command on a single model element.
 * 
 */
public abstract class ElementCommand extends Command {
	private final Port element;
	
	public static boolean pasteFlag = false;

	/**
	 * Instantiates a new ElementCommand.
	 * 
	 * @param label the command label
	 * @param element the handled element of this command
	 */
	public ElementCommand(final String label, final Port element) {
		super(label);
		assert element != null;

		this.element = element;
	}

	/**
	 * Gets the handled element of this command.
	 * 
	 * @return the handled elements
	 */
	protected Port getElement() {
		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
}
