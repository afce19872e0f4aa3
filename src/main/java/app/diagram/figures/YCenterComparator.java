/*
 * Orders NoteFigures by the row of the grid cell under each figure's bounds centre, looked up
 * through the FingeringFigure's owner; e.g. centres in rows 3 and 1 compare as 2, which puts the
 * second figure first.
 */
package app.diagram.figures;

import java.util.Comparator;

import app.dot.model.Cell;

class YCenterComparator implements Comparator {
    final FingeringFigure owner;

    private YCenterComparator(FingeringFigure owner) {
        this.owner = owner;
    }

    /**
     * The second argument is ignored; this only forwards to the private constructor.
     */
    YCenterComparator(FingeringFigure owner, YCenterComparator unused) {
        this(owner);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByY((NoteFigure) a, (NoteFigure) b);
    }

    public int compareByY(NoteFigure a, NoteFigure b) {
        Cell aLoc = FingeringFigure.getOwnerOf(this.owner).getCellAt(a.getBounds().getCenter());
        Cell bLoc = FingeringFigure.getOwnerOf(this.owner).getCellAt(b.getBounds().getCenter());
        return aLoc.row - bLoc.row;
    }
}
