package app.diagram.graphics.thumbnail;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;

/**
 * Told when a {@link ThumbnailRenderer} has rendered (or failed to render) its thumbnail.
 */
public interface ThumbnailCallback<T> {

	/**
	 * @param status OK, or the error that stopped the rendering
	 * @param owner the object the thumbnail was rendered for
	 * @param thumbnail the image, null on error
	 * @param reused whether an image rendered before was handed out again
	 */
	void saveTemplate(IStatus status, T owner, Image thumbnail, boolean reused);

}
