package app.diagram.graphics.thumbnail;

import a.c.f.l.ImageLoader;
import a.c.f.l.LoadListener;
import app.diagram.model.DiagramReader;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;

/**
 * Renders the thumbnail of a diagram file: the layout of its page, drawn as the template previews are. Call
 * {@link #render(ThumbnailCallback)} on the display thread.
 */
public class ThumbnailRenderer extends ImageLoader {

	/**
	 * Reads the layout of the diagram in <code>file</code>.
	 *
	 * @param owner handed to the callback with the thumbnail
	 */
	public ThumbnailRenderer(String name, IFile file, Object owner) throws IOException, CoreException {
		super(name, new DiagramReader().read(file), owner);
	}

	public void render(final ThumbnailCallback callback) {
		load(new LoadListener() {
			public void onLoaded(IStatus status, Object owner, Image thumbnail, boolean reused) {
				callback.saveTemplate(status, owner, thumbnail, reused);
			}
		});
	}

}
