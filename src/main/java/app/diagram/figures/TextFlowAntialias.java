/*
 * Text flow for WrappedTextFigure that turns on shape and text antialiasing before painting; a
 * failure to enable text antialiasing is swallowed so the text still paints.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.SWT;

class TextFlowAntialias extends TextFlow
{
	final WrappedTextFigure owner;

	TextFlowAntialias(WrappedTextFigure p_this0)
	{
		super();
		owner = p_this0;
	}

	public void paintFigure(Graphics p_graphics)
	{
		p_graphics.setAntialias(SWT.ON);
		try 
		{
			p_graphics.setTextAntialias(SWT.ON);
		}
		catch (Exception x) 
		{
			// do nothing
		}
		super.paintFigure(p_graphics);
	}
}
