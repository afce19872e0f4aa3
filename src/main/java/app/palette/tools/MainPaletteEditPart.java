/*
 * Root palette edit part that keeps the slider palette's figure but paints it with the factory's
 * shared background colour.
 */
package app.palette.tools;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.internal.ui.palette.editparts.SliderPaletteEditPart;
import org.eclipse.gef.palette.PaletteRoot;

class MainPaletteEditPart extends SliderPaletteEditPart {

	MainPaletteEditPart(AppPaletteEditPartFactory appPaletteEditPartFactory, PaletteRoot paletteRoot) {
		super(paletteRoot);
		this.factory = appPaletteEditPartFactory;
	}
	
	/**
	 * This method needs factory, so the constructor must have stored it before GEF first asks for
	 * the figure.
	 */
	public IFigure createFigure() {
		final IFigure figure = super.createFigure();
		AppPaletteEditPartFactory.applyBackground(factory, figure);
		return figure;
	}

	final AppPaletteEditPartFactory factory;
}
