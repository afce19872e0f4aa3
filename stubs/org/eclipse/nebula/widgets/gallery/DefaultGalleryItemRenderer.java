/*
 * Stand-in for the outside library Nebula Gallery (org.eclipse.nebula.widgets.gallery.DefaultGalleryItemRenderer),
 * which no registry serves. Written for this project with plain SWT, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.gallery;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/** Draws a gallery item: background, its image scaled down to fit, and its label lines centred below. */
public class DefaultGalleryItemRenderer {
	private boolean showLabels = true;
	private boolean dropShadows;

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public void setDropShadows(boolean dropShadows) {
		this.dropShadows = dropShadows;
	}

	void draw(GC gc, GalleryItem item, int x, int y, int width, int height, boolean selected) {
		Display display = item.getDisplay();
		Color background = selected ? display.getSystemColor(SWT.COLOR_LIST_SELECTION) : item.background;
		if (background != null) {
			gc.setBackground(background);
			gc.fillRoundRectangle(x + 1, y + 1, width - 2, height - 2, 8, 8);
		}
		int lineHeight = gc.getFontMetrics().getHeight();
		int lines = !showLabels ? 0 : item.description == null ? 1 : 2;
		int imageHeight = height - 8 - lines * lineHeight;
		Image image = item.getImage();
		if (image != null && imageHeight > 0 && width > 8) {
			Rectangle size = image.getBounds();
			double scale = Math.min(1, Math.min((width - 8) / (double) size.width, imageHeight / (double) size.height));
			int w = (int) (size.width * scale), h = (int) (size.height * scale);
			int ix = x + (width - w) / 2, iy = y + 4 + (imageHeight - h) / 2;
			// The shadow here is one solid rectangle offset by three pixels, where Nebula's
			// renderer draws a fading border whose width setDropShadowsSize sets.
			if (dropShadows) {
				gc.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
				gc.fillRectangle(ix + 3, iy + 3, w, h);
			}
			gc.drawImage(image, 0, 0, size.width, size.height, ix, iy, w, h);
		}
		if (lines > 0) {
			gc.setForeground(selected ? display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT)
					: item.gallery.getForeground());
			int ty = y + height - 4 - lines * lineHeight;
			drawCentred(gc, item.getText(), x, ty, width);
			if (item.description != null)
				drawCentred(gc, item.description, x, ty + lineHeight, width);
		}
	}

	private static void drawCentred(GC gc, String text, int x, int y, int width) {
		String shown = text;
		for (int n = text.length(); n > 0 && gc.textExtent(shown).x > width - 4; n--)
			shown = text.substring(0, n - 1) + "\u2026";
		gc.drawText(shown, x + (width - gc.textExtent(shown).x) / 2, y, true);
	}
}
