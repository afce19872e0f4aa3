/*
 * Shows an image centered in a transparent figure: a non-opaque image container fills the center
 * region of a BorderLayout, and setImage hands the image straight to it.
 */
package app.diagram.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.swt.graphics.Image;

public class IconFigure extends Figure implements Tagged
{
	private ImageContainerFigure label;

	public IconFigure()
	{
		setOpaque(false);
		setLayoutManager(new BorderLayout());
		label = new ImageContainerFigure();
		label.setOpaque(false);
		add(label);
		setConstraint(label, BorderLayout.CENTER);
	}

	/**
	 * Sets the image
	 * 
	 * @param image
	 *            the new image.
	 */
	public void setImage(Image image)
	{
		label.setImage(image);
	}

}
