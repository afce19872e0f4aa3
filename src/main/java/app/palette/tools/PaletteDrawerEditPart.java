/*
 * Drawer edit part that colours the area holding the drawer's entries with the factory's shared
 * background.
 */
package app.palette.tools;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.internal.ui.palette.editparts.DrawerEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.DrawerFigure;
import org.eclipse.gef.palette.PaletteDrawer;

class PaletteDrawerEditPart extends DrawerEditPart {

	PaletteDrawerEditPart(AppPaletteEditPartFactory factory, PaletteDrawer paletteDrawer) {
		super(paletteDrawer);
		this.factory = factory;
	}
	
	public IFigure createFigure() {
		// The cast relies on the superclass figure being a DrawerFigure; only the scroll pane
		// contents get the colour, not the whole drawer.
		DrawerFigure drawerFigure = (DrawerFigure) super.createFigure();
		
		AppPaletteEditPartFactory.applyBackground(factory, drawerFigure.getScrollpane().getContents());
		
		return drawerFigure;
	}
	
	final AppPaletteEditPartFactory factory;
}
