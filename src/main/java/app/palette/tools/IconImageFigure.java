/*
 * Shows a tool icon and can put a selection-shaded copy in its place. updateShadedImage builds
 * that copy from the current image, getImage returns the copy while it exists, and
 * clearShadedImage disposes it. This figure disposes only the shaded copy, never the base image.
 */
package app.palette.tools;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.ImageUtilities;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

class IconImageFigure extends ImageFigure {

	private Image shadedImage;

	protected void updateShadedImage() {
		clearShadedImage();
		if (super.getImage() != null) {
			ImageData shadedIconData = ImageUtilities.createShadedImage(
					super.getImage(), ColorConstants.menuBackgroundSelected);
			// A null device makes SWT use the current display, and the transparency mask keeps the
			// icon's transparent pixels clear.
			shadedImage = new Image(null, shadedIconData, shadedIconData
					.getTransparencyMask());
		}
	}

	protected void clearShadedImage() {
		if (shadedImage != null) {
			shadedImage.dispose();
			shadedImage = null;
		}
	}

	public Image getImage() {
		if (shadedImage != null) {
			return shadedImage;
		}
		return super.getImage();
	}

	public void setImage(Image newImage) {
		if (newImage == super.getImage())
			return;
		// Shading is rebuilt for the new image only if it was showing before, so a selected icon
		// stays shaded when its image changes.
		boolean recreateShading = (shadedImage != null);
		clearShadedImage();
		super.setImage(newImage);
		if (recreateShading) {
			updateShadedImage();
		}
	}
}
