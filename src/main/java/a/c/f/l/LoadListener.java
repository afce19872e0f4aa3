package a.c.f.l;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;

/**
 * Told when an {@link ImageLoader} has rendered (or failed to render) its image.
 */
public interface LoadListener<T> {

	/**
	 * @param status OK, or the error that stopped the rendering
	 * @param version the object the image was rendered for
	 * @param render the image, null on error
	 * @param reused whether an image rendered before was handed out again
	 */
	void onLoaded(IStatus status, T version, Image render, boolean reused);

} // interface
