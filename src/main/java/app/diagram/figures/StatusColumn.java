/*
 * Labels a column with the figure's own getLabelString result.
 */
package app.diagram.figures;

class StatusColumn extends LabelPainter {
    @Override
    public String getLabel(AbstractBoxFigure p) {
        return p.getLabelString();
    }
}
