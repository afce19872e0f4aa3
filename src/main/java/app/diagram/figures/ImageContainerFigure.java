/*
 * Shows an image stretched to the figure's client-area size, or, when given no image, a registry
 * placeholder under a title bar that invites a double-click. setImage records which image is the
 * placeholder. paintFigure hands the placeholder to the superclass unscaled and scales any other
 * image itself. removeNotify swaps a real image for the placeholder state before the figure is
 * removed.
 */
package app.diagram.figures;

import app.editor.EditorMessages;
import app.editor.EditorPlugin;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

public class ImageContainerFigure extends ImageFigure {

    private Image placeholderImage;

    @Override
    protected void paintFigure(Graphics graphics) {
        // The placeholder keeps its natural size instead of being stretched.
        if (getImage() == placeholderImage) {
            super.paintFigure(graphics);
            return;
        }
        Dimension targetSize = getClientArea(Rectangle.SINGLETON).getSize();
        // Antialiasing and high interpolation are requested in separate try blocks, so a graphics
        // context that rejects one still gets the other.
        try {
            graphics.setAntialias(SWT.ON);
        } catch (RuntimeException e) {
            // left at the default when unsupported
        }
        try {
            graphics.setInterpolation(SWT.HIGH);
        } catch (RuntimeException e) {
            // left at the default when unsupported
        }

        org.eclipse.swt.graphics.Rectangle imageBounds = getImage().getBounds();
        // The whole image is the source and the destination starts at the figure's top-left with
        // the client-area size, e.g. a 400x300 image into a 200x150 area is drawn at half scale.
        graphics.drawImage(getImage(), 0, 0, imageBounds.width, imageBounds.height, getBounds().x, getBounds().y,
                targetSize.width, targetSize.height);
    }

    private static final String imageKey;
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char k = chars[i];
            chars[i] = (char) (k ^ (switch (i % 5) {
            case 0 -> '[';
            case 1 -> '\016';
            case 2 -> 'n';
            case 3 -> '\'';
            default -> ',';
            }));
        }
        imageKey = new String(chars).intern();
    }

    @Override
    public void setImage(Image image) {
        if (image == null) {
            TitleBarBorder title = new TitleBarBorder(EditorMessages.ImageContainer_defaultTitleText_doubleClickToChange);
            title.setTextAlignment(2);
            setBorder(title);
            placeholderImage = EditorPlugin.getDefault().getImageRegistry().get(imageKey);
            image = placeholderImage;
            if (AbstractBoxFigure.highlightAll) {
                setBorder(null);
                placeholderImage = null;
            }
        } else {
            // A real image gets no title border, and clearing placeholderImage keeps paintFigure
            // from drawing it unscaled.
            setBorder(null);
            placeholderImage = null;
        }
        super.setImage(image);
    }

    @Override
    public void removeNotify() {
        // Only a real image is replaced here; placeholderImage is then cleared in either case.
        if (getImage() != placeholderImage) {
            setImage(null);
        }
        placeholderImage = null;
        super.removeNotify();
    }
}
