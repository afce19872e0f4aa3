package app.editor;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;

/**
 * Loads images from resources located relative to this class.
 * 
 */
public class ImageLoader {
	public static Image loadImage(String relativePath) {
		InputStream stream = ImageLoader.class.getResourceAsStream(relativePath);
		Image image = new Image(null, stream);
		try {
			stream.close();
		} catch (IOException e) {
			// ignore
		}
		return image;
	}

}
