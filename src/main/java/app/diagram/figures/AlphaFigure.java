package app.diagram.figures;

import app.util.ColorUtils;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Color;

/**
 * A figure which paints itself partly transparent; the alpha level follows
 * the brightness of the background color.
 */
public class AlphaFigure extends Figure
{
	/** The inset of the figure's border. */
	public static final int BORDER_INSET = 20;
	
	/** The number ranges from 255 (opaque) to 0 (transparent). */
	private int alpha;       

	public AlphaFigure()
	{
		setBorder(new MarginFillBorder(this, BORDER_INSET));
	}

	public void setBackgroundColor(Color bg)
	{
		int v = ColorUtils.getBrightness(bg);
		setAlpha(v < 130 ? 236 : 230);
		super.setBackgroundColor(bg);
	}
	
	protected void paintFigure(Graphics graphics)
	{
		try
		{
			graphics.setAlpha(getAlpha());
			super.paintFigure(graphics);
		}
		finally
		{
			graphics.setAlpha(255);
		}
	}

	/**
	 * Set the alpha level of this figure.
	 * 
	 * @param x
	 *            the alpha level, ranging from 255 (opaque) to 0 (transparent).
	 */
	public void setAlpha(int x)
	{
		this.alpha = x;
	}

	/**
	 * Returns the alpha level of this figure, which ranges from 255 (opaque) to 
	 * 0 (transparent).
	 */
	public int getAlpha()
	{
		return alpha;
	}
}
