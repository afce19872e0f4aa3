package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ResourceManager;

/**
 * Paints a text label centered inside a box figure.
 */
abstract class LabelPainter implements DecorationPainter
{
	public final void paint(Graphics graphics, AbstractBoxFigure p_figure, ResourceManager p_manager)
	{
		Rectangle bounds = p_figure.adjustBounds(p_figure.getBounds());
		String label = getLabel(p_figure);
		measurer.setText(label, p_figure.owner.isVisibleForMode());
		Dimension size = measurer.measure(graphics.getFont(), p_manager);
		measurer.draw(graphics, graphics.getFont(), p_manager,
				computeTextOrigin(graphics, bounds, size, p_figure, label));
	}

	/**
	 * Measures and draws the label text.
	 */
	private final StyledTextRenderer measurer = new StyledTextRenderer();

	/**
	 * Compute the origin of the label
	 * 
	 * @param graphics
	 *            the graphics resource
	 * @param p_bounds
	 *            the node bounds
	 * @param size
	 *            the label dimension
	 * @param p_text
	 *            the text
	 * @return the label position
	 */
	private Point computeTextOrigin(Graphics graphics, Rectangle p_bounds, 
			Dimension size, AbstractBoxFigure p_figure, String p_text)
	{
		int x = p_bounds.x + (int) Math.ceil((p_bounds.width - size.width) / 2.0);
		int y = p_bounds.y
				+ (int) ((p_bounds.height - size.height) / 2.0)
				+ p_figure.getIndicatorOffset(p_text);
		return (new Point(x, y + graphics.getFontMetrics().getDescent() / 2));
	}
}
