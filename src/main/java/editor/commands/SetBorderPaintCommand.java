/*
 * Switches border painting on or off for a bordered element and restores the earlier flag on undo.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.BorderedElement;
import app.core.model.Port;

public class SetBorderPaintCommand extends ElementCommand {

	private final boolean paint;

	/**
	 * Boxed so that null means execute has not yet run; canUndo checks this, which keeps the
	 * unboxing in undo off a null value.
	 */
	private Boolean oldPaint;

	public SetBorderPaintCommand(final BorderedElement element, final boolean paint) {
		super(EditorMessages.ModifyBorderedElementPaintBorderCommand_name, (Port) element);
		this.paint = paint;
	}


	private BorderedElement getBorderedElement() {
		return (BorderedElement) getElement();
	}

	/**
	 * {@inheritDoc}
	 */

	public void execute() {
		oldPaint = getBorderedElement().getPaintBorder();
		getBorderedElement().setPaintBorder(paint);
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canUndo() {
		return oldPaint != null;
	}

	/**
	 * {@inheritDoc}
	 */

	public void undo() {
		getBorderedElement().setPaintBorder(oldPaint.booleanValue());
	}
}
