/*
 * Group edit part whose figure takes the factory's shared background colour once the superclass
 * has built it.
 */
package app.palette.tools;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.internal.ui.palette.editparts.GroupEditPart;
import org.eclipse.gef.palette.PaletteContainer;

class PaletteGroupEditPart extends GroupEditPart {

    // to apply background code!

    final AppPaletteEditPartFactory factory;

    PaletteGroupEditPart(AppPaletteEditPartFactory appPaletteEditPartFactory, PaletteContainer paletteContainer) {
        super(paletteContainer);
        this.factory = appPaletteEditPartFactory;
    }

    public IFigure createFigure() {
        // factory is stored in the constructor because this step needs it to reach the private
        // background setter through applyBackground.
        IFigure figure = super.createFigure();

        AppPaletteEditPartFactory.applyBackground(factory, figure);

        return figure;
    }

}
