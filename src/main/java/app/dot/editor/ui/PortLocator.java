/*
 * Places a square figure, with a side of getMargin(area), beside the nut of the fretboard figure
 * and lined up with the string given by the Cell's stringNumber. All sizes are taken from the
 * fretboard figure's current bounds on each relocate call, so the square follows resizes.
 */
package app.dot.editor.ui;

import app.diagram.figures.FretboardFigure2;
import app.dot.model.Cell;
import app.chords.model.DiagramModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

public class PortLocator
implements Locator,
Placeable {
    private final DiagramModel model;
    private final Cell labelModel;
    private final FretboardFigure2 figureInfo;

    public PortLocator(DiagramModel diagramModel, FretboardFigure2 fretboardFigure2, Cell cell) {
        super();
        this.model = diagramModel;
        this.figureInfo = fretboardFigure2;
        this.labelModel = cell;
    }

    public void relocate(IFigure iFigure) {
        PrecisionRectangle bounds = new PrecisionRectangle();
        PrecisionRectangle area = new PrecisionRectangle(this.figureInfo.getBounds());
        boolean horizontal = this.figureInfo.isHorizontal((Rectangle) area);
        double size = this.figureInfo.getMargin(area);
        double x = area.preciseX + this.figureInfo.getLineWidth() / 2;
        double y = area.preciseY + this.figureInfo.getLineWidth() / 2;
        double stringOffset = this.figureInfo.getBorderGap(area);
        double stringSpacing = this.figureInfo.getStringSpacing(area);
        double stringLineWidth = this.figureInfo.getGaugeWidth(this.labelModel.stringNumber);
        double nutPosition = this.figureInfo.getFretPosition(area, 0);
        double halfFretWidth = this.figureInfo.getDotSize() / 2.0;
        // In horizontal layout the square sits left of the nut, or right of it when reversed, and
        // is centred on the string's row; unless Preferences.controlFlag is set, it returns here.
        if (horizontal) {
            bounds.setX(nutPosition - (this.figureInfo.isReversed() ? -halfFretWidth : halfFretWidth + size));
            bounds.setY(y + stringOffset + stringSpacing * (this.labelModel.stringNumber - 1) - size / 2.0);
            if (!Preferences.controlFlag) {
                bounds.setWidth(size);
                bounds.setHeight(size);
                iFigure.setBounds(bounds);
                return;
            }
        }
        int stringCount = this.model.getInstrument().getTuning().getStringCount();
        // Here strings run across x. Left-handed counts string 1 as the leftmost; right-handed
        // puts string stringCount leftmost, so with 6 strings, string 1 gets index 5. A gauge
        // width of 0 shifts the square one unit left.
        bounds.setX(x + stringOffset + stringSpacing * (this.model.isLeftHanded() ? this.labelModel.stringNumber - 1 : stringCount - this.labelModel.stringNumber) - size / 2.0 - (stringLineWidth == 0.0 ? 1 : 0));
        // The square's bottom edge sits half a dot size above the nut position.
        bounds.setY(nutPosition - halfFretWidth - size);
        bounds.setWidth(size);
        bounds.setHeight(size);
        iFigure.setBounds(bounds);
    }

    public Cell getLabelModel() {
        return this.labelModel;
    }
}
