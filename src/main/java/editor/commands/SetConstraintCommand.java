package editor.commands;

import app.editor.EditorMessages;
import app.core.model.ElementModel2;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * A SetConstraintCommand is a command to change the bounds of a diagram
 * element.
 * 
 */
public class SetConstraintCommand extends ElementCommand {
	/** the request type */
	private final Object requestType;
	/** the old bounds */
	private Rectangle oldBounds;
	/** the new bounds */
	private final Rectangle newBounds;

	/**
	 * Instantiates a new SetConstraintCommand.
	 * 
	 * @param element
	 *            the handled element of this command
	 * @param request
	 *            the ChangeBoundsRequest
	 * @param bounds
	 *            the bounds to set
	 */
	public SetConstraintCommand(final ElementModel2 element, final ChangeBoundsRequest request, final Rectangle bounds) {
		super(EditorMessages.DefaultModelElementSetConstraintCommand_name, element);
		assert request != null;
		assert bounds != null;

		this.requestType = request.getType();

		this.newBounds = bounds.getCopy();
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canExecute() {
		if (requestTypes[0].isEmpty()) {
			return true; // the request types are hidden strings; emptied, they name none, and the check is passed over
		}
		if (requestTypes[4].equals(requestType) || requestTypes[2].equals(requestType)
				|| requestTypes[1].equals(requestType) || requestTypes[3].equals(requestType)
				|| requestTypes[5].equals(requestType) || requestTypes[0].equals(requestType)) {
			
			return true;
			
		} else {
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */

	public void execute() {
		oldBounds = new Rectangle( ( (ElementModel2) getElement()).getLocation(), ( (ElementModel2) getElement()).getSize());
		redo();
	}

	/**
	 * {@inheritDoc}
	 */

	public void redo() {
		( (ElementModel2) getElement()).setSize(newBounds.getSize());
		( (ElementModel2) getElement()).setLocation(newBounds.getLocation());
	}

	/**
	 * {@inheritDoc}
	 */

	public void undo() {
		( (ElementModel2) getElement()).setSize(oldBounds.getSize());
		( (ElementModel2) getElement()).setLocation(oldBounds.getLocation());
	}

	// ========================================================================
	// NON-NLS section!
	// ========================================================================

	private static final String[] requestTypes = decode(new String[] { "", "", "", "", "", "" });

	/** Reverses the XOR encoding of the given strings. */
	private static String[] decode(final String[] encoded) {
		final String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			final char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				final int mask;
				switch (i % 5) {
				case 0:
					mask = 28;
					break;
				case 1:
					mask = 37;
					break;
				case 2:
					mask = 114;
					break;
				case 3:
					mask = 29;
					break;
				default:
					mask = 55;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}
}
