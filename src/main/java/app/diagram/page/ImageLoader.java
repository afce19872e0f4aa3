package app.diagram.page;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Loads an image file into an image element (run under a busy indicator).
 * Throws an SWTException when the file cannot be read as an image.
 */
class ImageLoader implements Runnable {

	private final ImageElement element;
	private final String path;

	ImageLoader(ImageElement element, String path) {
		this.element = element;
		this.path = path;
	}

	public void run() {
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			throw new SWTException(SWT.ERROR_IO, e.getMessage());
		}
		ImageData data = new ImageData(new ByteArrayInputStream(bytes));
		Image old = ImageElement.accessImage(element);
		ImageElement.assignAspectRatio(element, BigDecimal.valueOf(data.width).divide(BigDecimal.valueOf(data.height),
				MathContext.DECIMAL64));
		element.setImageData(Base64.encodeBase64(bytes));
		if (old != null && old != ImageElement.accessImage(element) && !old.isDisposed()) {
			old.dispose();
		}
	}
}
