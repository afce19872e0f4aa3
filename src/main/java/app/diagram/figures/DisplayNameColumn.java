/*
 * Labels a column with the owner annotation's display value, passed through String.valueOf.
 */
package app.diagram.figures;

class DisplayNameColumn extends LabelPainter {
    @Override
    public String getLabel(AbstractBoxFigure p) {
        return String.valueOf(p.owner.getAnnotation().display);
    }
}
