/*
 * Labels a column with the owner's note source name, or with empty text when there is no note
 * source.
 */
package app.diagram.figures;

class NameColumn extends LabelPainter {
    @Override
    public String getLabel(AbstractBoxFigure p) {
        return p.owner.getNoteSource() == null ? "" : p.owner.getNoteSource().getName(); //$NON-NLS-1$
    }
}
