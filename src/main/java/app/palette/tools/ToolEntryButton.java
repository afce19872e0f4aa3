/*
 * Toggle button that wraps a tool figure and takes its tool tip from the owning edit part. Its
 * border, rollover and text colour follow its enabled state.
 */
package app.palette.tools;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToggleButton;

class ToolEntryButton extends ToggleButton {

	final PaletteToolEditPart owner;
	
	ToolEntryButton(PaletteToolEditPart o, IFigure f) {
		super(f);
		owner = o;
		setOpaque(false);
		setEnabled(true);
	}
	
	public IFigure findMouseEventTargetAt(int x, int y) {
		return null;
	}
	
	public IFigure getToolTip() {
		return PaletteToolEditPart.toolTipFigureOf(owner);
	}
	
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		
		// An enabled button uses the shared toolbar border and the inherited text colour; a
		// disabled one has no border and gray text.
		if (isEnabled()) {
			setRolloverEnabled(true);
			setBorder(PaletteToolEditPart.buttonBorder);
			setForegroundColor(null);
			return;
		}
		setBorder(null);
		setRolloverEnabled(false);
		setForegroundColor(ColorConstants.gray);
	}
}
