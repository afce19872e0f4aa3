/*
 * Listens to a tool button and, on each click, makes the owning part's tool entry the active tool
 * of the palette viewer that shows it.
 */
package app.palette.tools;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;

class ToolSelectListener implements ActionListener {
	final PaletteToolEditPart owner;

	ToolSelectListener(PaletteToolEditPart o) {
		owner = o;
	}

	public void actionPerformed(ActionEvent event) {
		PaletteToolEditPart.paletteViewerOf(owner).setActiveTool(PaletteToolEditPart.toolEntryOf(owner));
	}
}
