/*
 * Undoable colour change for a font section: execute shows the new RGB in the section's chooser
 * and applies old-to-new through the section's colour listener, and undo does the reverse.
 */
package app.inspector.ui;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.RGB;

class ColorChangeCommand extends Command {
	private final RGB oldRgb;
	private final RGB newRgb;
	final FontSectionBase fontSectionBase;

	/**
	 * The new colour comes before the old one in this argument order.
	 */
	ColorChangeCommand(FontSectionBase fontSectionBase, RGB rawNewRgb, RGB rawOldRgb) {
		this.fontSectionBase = fontSectionBase;
		newRgb = rawNewRgb;
		oldRgb = rawOldRgb;
	}

	@Override
	public void execute() {
		fontSectionBase.colorChooser.setRgb(newRgb);
		FontSectionBase.getColorListener(fontSectionBase).applyColors(oldRgb, newRgb);
	}

	@Override
	public void undo() {
		fontSectionBase.colorChooser.setRgb(oldRgb);
		FontSectionBase.getColorListener(fontSectionBase).applyColors(newRgb, oldRgb);
	}
	
}
