package app.diagram.figures;

/**
 * Labels a figure with its owner's number.
 */
class NumericLabelPainter extends LabelPainter
{
	public String getLabel(AbstractBoxFigure p_figure)
	{
		return String.valueOf(p_figure.owner.getLabelText());
	}
}
