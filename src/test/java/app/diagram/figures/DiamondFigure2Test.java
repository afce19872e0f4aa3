/*
 * Paints a `NoteFigure` built from the default model onto an off-screen white image through a
 * `FreeformLayeredPane`. It checks that a corner stays white while the centre is painted.
 */
package app.diagram.figures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import app.chords.model.ModelFactory;
import app.dot.model.DefaultFigureStyle;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/** DiamondFigure2's own program: note figures on a plain layer, as its main puts them. */
class DiamondFigure2Test {

	@Test
	void theDemoFiguresPaintTheirCrossOnAPlainLayer() {
		Display display = Display.getDefault();
		// Owns the colours and fonts the figure creates. It is disposed once painting is done.
		LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources(display));
		NoteFigure note = new NoteFigure(ModelFactory.createDefault(), new ResourceManagerHolder(resources));
		note.setBounds(new Rectangle(0, 0, 100, 110));
		note.setContentStyle(DefaultFigureStyle.DEFAULT);
		FreeformLayeredPane layer = new FreeformLayeredPane();
		layer.setForegroundColor(ColorConstants.black);
		layer.setBounds(new Rectangle(0, 0, 100, 110));
		layer.add(note);
		// Lays the figure out before painting, so its bounds and children are placed.
		layer.validate();

		// The image matches the 100 × 110 layer, so its pixels map one to one to figure
		// coordinates.
		Image image = new Image(display, 100, 110);
		GC gc = new GC(image);
		gc.setBackground(ColorConstants.white);
		// Unpainted pixels stay white, which the corner check relies on.
		gc.fillRectangle(0, 0, 100, 110);
		SWTGraphics graphics = new SWTGraphics(gc);
		layer.paint(graphics);
		// The graphics wrapper is disposed before the `GC` it wraps.
		graphics.dispose();
		gc.dispose();
		// The pixel data is copied out before the image is disposed.
		ImageData pixels = image.getImageData();
		image.dispose();
		resources.dispose();

		// The palette converts white to the image's pixel value, so the corner is compared as a
		// raw pixel.
		assertEquals(pixels.getPixel(2, 2), pixels.palette.getPixel(ColorConstants.white.getRGB()));
		assertNotEquals(pixels.getPixel(2, 2), pixels.getPixel(50, 55), "the cross crosses the middle");
	}
}
