/*
 * Text flow for TextFigure that turns on shape and text antialiasing before painting; if text
 * antialiasing cannot be enabled, the exception is ignored and painting proceeds.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.SWT;

class TextFigureFlow extends TextFlow
{
	final TextFigure owner;

	TextFigureFlow(TextFigure p_this0)
	{
		super();
		owner = p_this0;
	}
	
	public void paintFigure(Graphics graphics)
	{
		graphics.setAntialias(SWT.ON);
		try 
		{
			graphics.setTextAntialias(SWT.ON);
		}
		catch (Exception x) 
		{
			// do nothing
		}
		super.paintFigure(graphics);
	}
}
