/*
 * Paints a figure, then an optional overlay on top of it, into a new SWT image the size of the
 * figure's bounds, giving an offscreen copy of what the figure shows.
 */
package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class FigureRenderer
{	
	public static Image renderToImage(IFigure p_figure, IFigure p_overlay)
	{
		Rectangle drawBounds = p_figure.getBounds().getCopy();
		Image image = new Image(Display.getDefault(), drawBounds.width, drawBounds.height);
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		// Shifting by the bounds' origin puts the figure's top-left corner at image pixel (0,0);
		// bounds at (40,25) would otherwise paint 40 pixels right and 25 down, partly off the
		// image.
		graphics.translate(-drawBounds.x, -drawBounds.y);

		p_figure.paint(graphics);
		if (p_overlay != null)
			p_overlay.paint(graphics);

		// Only the drawing resources are disposed here; the returned image belongs to the caller,
		// who must dispose it.
		graphics.dispose();
		gc.dispose();

		return image;
	}
}
