package editor.commands;

import app.core.model.Port;

/**
 * A TypedElementCommand is an element command that can only execute for
 * certain request types.
 * 
 */
public abstract class TypedElementCommand extends ElementCommand {
	/** The request type. */
	protected final int requestType;
	protected int mode;
	
	public static boolean enabled;

	/**
	 * Instantiates a new TypedElementCommand.
	 * 
	 * @param label the command label
	 * @param element the handled element of this command
	 * @param requestType the request type
	 */
	public TypedElementCommand(final String label, final Port element, final int requestType) {
		super(label, element);
		this.requestType = requestType;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canExecute() {
		final boolean result;
		switch (requestType) {
		case 16384:
		case 131072:
		case 16777216:
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}
}
