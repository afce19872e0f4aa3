/*
 * Sets a bordered element's border line thickness, and on undo restores the thickness read during
 * execute.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.BorderedElement;
import app.core.model.Port;

public class SetBorderThicknessCommand extends ElementCommand {

	private final int thickness;

	/**
	 * Stays null until execute reads the old value into it by auto-boxing. Until then canUndo is
	 * false, so the intValue call in undo is never reached on null.
	 */
	private Integer oldThickness;

	public SetBorderThicknessCommand(final BorderedElement element, final int thickness) {
		super(EditorMessages.ModifyBorderedElementBorderLineThicknessCommand_name, (Port) element);
		this.thickness = thickness;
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
		oldThickness = getBorderedElement().getBorderLineThickness();
		getBorderedElement().setBorderLineThickness(thickness);
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canUndo() {
		return oldThickness != null;
	}

	/**
	 * {@inheritDoc}
	 */

	public void undo() {
		getBorderedElement().setBorderLineThickness(oldThickness.intValue());
	}
}
