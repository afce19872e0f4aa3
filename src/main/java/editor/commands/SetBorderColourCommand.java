/*
 * Sets a bordered element's border colour setting and, on undo, restores the value read just
 * before. The element is passed to ElementCommand as a Port, so it must also be a Port or the
 * constructor throws ClassCastException.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.BorderColourFollows;
import app.core.model.BorderedElement;
import app.core.model.Port;

public class SetBorderColourCommand extends ElementCommand {

	private final BorderColourFollows colour;

	private BorderColourFollows oldColour;

	public SetBorderColourCommand(final BorderedElement element, final BorderColourFollows colour) {
		super(EditorMessages.ModifyBorderedElementBorderColourFollowsCommand_name, (Port) element);

		this.colour = colour;
	}

	/**
	 * Returns the currently handled bordered element of this command.
	 * 
	 * @return the bordered element
	 */
	private BorderedElement getBorderedElement() {
		return (BorderedElement) getElement();
	}

	/**
	 * {@inheritDoc}
	 */

	public void execute() {
		// The previous value is captured on every execute. When it was null, canUndo returns
		// false, so undo never writes null back.
		oldColour = getBorderedElement().getBorderColourFollows();
		getBorderedElement().setBorderColourFollows(colour);
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canUndo() {
		return oldColour != null;
	}

	/**
	 * {@inheritDoc}
	 */

	public void undo() {
		getBorderedElement().setBorderColourFollows(oldColour);
	}
}
