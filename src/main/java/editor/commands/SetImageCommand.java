/*
 * Points an image element at a new image path, and on undo restores the raw image data that was
 * captured when the command was built, not when it was executed.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.diagram.page.ImageElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class SetImageCommand extends ElementCommand {
	private final String imagePath;
	private byte[] oldImageData;
	/** a list of all created images */
	private List disposableImages;

	public SetImageCommand(final ImageElement element, final String imagePath) {
		super(EditorMessages.ImageElementSetImageCommand_name, element);
		this.imagePath = imagePath;
		// Read in the constructor, so if the element's image changes between construction and
		// execute, undo returns to the construction-time data.
		oldImageData = element.getImageData();
		disposableImages = new ArrayList();
	}

	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		( (ImageElement) getElement()).setImagePath(imagePath);
		// The image from each execute is kept so that dispose can release it. Dispose skips any
		// image that is null or already disposed, then empties the list.
		disposableImages.add( ( (ImageElement) getElement()).getImage());
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() {
		( (ImageElement) getElement()).setImageData(oldImageData);
	}

	@Override
	public void dispose() {
		super.dispose();
		for (Iterator i = disposableImages.iterator(); i.hasNext();) {
			final Image image = (Image) i.next();
			if (image != null && !image.isDisposed()) {
				image.dispose();
			}
		}
		disposableImages.clear();
	}
}
