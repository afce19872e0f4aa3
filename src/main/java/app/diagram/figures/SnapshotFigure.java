/*
 * Holds a frozen, partly transparent picture of another figure: the source and its overlay are
 * rendered to a temporary image, one alpha level is set on that image's pixel data, and a new
 * image is made from the data. This figure owns the new image, and disposeImage must be called to
 * free it.
 */
package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * An ImageFigure which holds the snapshot only.
 */
public class SnapshotFigure extends ImageFigure
{
	public SnapshotFigure(IFigure p_srcFigure, int p_alphaLevelTarget, IFigure p_overlay)
	{
		setOpaque(false);

		// With a null source no image is set, so the figure paints nothing.
		if (p_srcFigure != null)
		{
			Image snapshot = FigureRenderer.renderToImage(p_srcFigure, p_overlay);

			ImageData imageData;
			imageData = snapshot.getImageData();
			// ImageData.alpha applies one alpha to every pixel, from 0 transparent to 255 opaque;
			// it is set on the pixel data, so the temporary snapshot can be disposed right after.
			imageData.alpha = p_alphaLevelTarget;
			setImage(new Image(Display.getCurrent(), imageData));

			snapshot.dispose();
		}
	}

	/**
	 * Disposes the current image.
	 */
	public void disposeImage()
	{
		if (getImage() != null)
			getImage().dispose();
	}

	/**
	 * @see org.eclipse.draw2d.Figure#setBounds(org.eclipse.draw2d.geometry.Rectangle)
	 */
	public void setBounds(Rectangle aRect)
	{
		super.setBounds(aRect);
	}
}
