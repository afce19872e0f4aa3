/*
 * Places a note figure for a fret other than 0 on the fretboard drawing. It measures the board's
 * area, spacings and dot size on the FretboardFigure2, sizes the figure as a circle that fits
 * between the strings and frets, and puts it on its string at an offset from its fret's position.
 * Notes before the first fret, beyond the last fret shown or beyond the last string are hidden,
 * but they are still given bounds.
 */
package app.dot.editor.ui;

import editor.commands.ElementCommand;
import app.diagram.figures.FretboardFigure2;
import app.dot.model.Cell;
import app.chords.model.DiagramModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

public class EdgeLabelLocator
implements Locator,
Placeable {
    private final DiagramModel model;
    private final Cell labelModel;
    private final FretboardFigure2 figureInfo;

    public EdgeLabelLocator(DiagramModel diagramModel, FretboardFigure2 fretboardFigure2, Cell cell) {
        super();
        this.model = diagramModel;
        this.figureInfo = fretboardFigure2;
        this.labelModel = cell;
    }

    public void relocate(IFigure iFigure) {
        boolean flag = Preferences.controlFlag;
        PrecisionRectangle bounds = new PrecisionRectangle();
        PrecisionRectangle area = new PrecisionRectangle(this.figureInfo.getBounds());
        boolean horizontal = this.figureInfo.isHorizontal((Rectangle) area);
        double x = area.preciseX;
        double y = area.preciseY;
        double stringOffset = this.figureInfo.getBorderGap(area);
        double fretSpacing = this.figureInfo.getFretSpacing(area);
        double stringSpacing = this.figureInfo.getStringSpacing(area);
        // The diameter is the smaller of the string gap and the fret gap minus the dot size, less
        // 5%: string spacing 20, fret spacing 30 and dot size 10 give min(20, 20) / 2 * 0.95 =
        // 9.5.
        double radius = Math.min(stringSpacing, fretSpacing - this.figureInfo.getDotSize()) / 2.0 * 0.95;
        double fretPosition = this.figureInfo.getFretPosition(area, this.labelModel.fret - this.model.getFirstFret());
        int stringCount = this.model.getInstrument().getTuning().getStringCount();
        // A fretted note lies before the start when its position falls before fret 0's position,
        // which means a larger coordinate on a reversed horizontal board and a smaller one
        // otherwise.
        int beforeStart = this.labelModel.fret > 0 && (this.figureInfo.isReversed() && horizontal ? fretPosition > this.figureInfo.getFretPosition(area, 0) : fretPosition < this.figureInfo.getFretPosition(area, 0)) ? 1 : 0;
        int beyondStrings = this.labelModel.stringNumber > stringCount ? 1 : 0;
        // With first fret 1 and 5 frets, the last fret shown is 5, so a note at fret 6 is hidden.
        int beyondLastFret = this.labelModel.fret > this.model.getFirstFret() + this.model.getFretCount() - 1 ? 1 : 0;
        iFigure.setVisible(beforeStart == 0 && beyondStrings == 0 && beyondLastFret == 0);
        double stringShift = 0.0;
        double halfStringWidth = this.figureInfo.getGaugeWidth(this.labelModel.stringNumber) / 2.0;
        if (stringShift > 0.0) {
            stringShift -= halfStringWidth - 1.0;
        }
        if (this.labelModel.stringNumber == 4) {
            stringShift = -1.0;
        }
        // The dot is centred in the fret gap unless the board puts dots near the fret: fret
        // spacing 30 and radius 9.5 give (30 - 19) / 2 = 5.5.
        double fretOffset = this.model.isDotNearFret() ? fretSpacing - radius * 2.0 - this.figureInfo.getDotSize() / 2 : (fretSpacing - radius * 2.0) / 2.0;
        if (horizontal) {
            bounds.setX(fretPosition + (this.figureInfo.isReversed() ? -1 : 1) * fretOffset - 1.0 - (this.figureInfo.isReversed() ? radius * 2.0 : 0.0));
            bounds.setY(y + stringOffset + stringSpacing * (this.labelModel.stringNumber - 1) - stringShift - radius);
        }
        // The vertical placement is used when the board is vertical or when the control flag is
        // set, and then it overrides the horizontal one.
        if (!horizontal || flag) {
            // Left-handed boards count strings from the near edge and others from the far edge:
            // string 1 of 6 sits at index 0 or at index 5.
            bounds.setX(x + stringOffset + stringSpacing * (this.model.isLeftHanded() ? this.labelModel.stringNumber - 1 : stringCount - this.labelModel.stringNumber) + halfStringWidth - radius);
            bounds.setY(fretPosition + fretOffset);
        }
        bounds.setWidth(radius * 2.0);
        bounds.setHeight(radius * 2.0);
        if (bounds.width != bounds.height) {
            bounds.width = bounds.height = Math.min(bounds.width, bounds.height);
        }
        iFigure.setBounds(bounds);
        if (ElementCommand.pasteFlag) {
            Preferences.controlFlag = !flag;
        }
    }

    public Cell getLabelModel() {
        return this.labelModel;
    }
}
