package app.editor.figure;

import app.dot.editor.ui.Preferences;

import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Common base class for cell editor locators that adjust the editor bounds
 * to the current windowing system.
 */
abstract class CellEditorLocatorBase implements CellEditorLocator {

	protected abstract BoundsTransformer createLeftLocator();

	protected abstract BoundsTransformer createCenterLocator();

	protected abstract BoundsTransformer createRightLocator();

	/**
	 * Picks the bounds adjustment for the current windowing system.
	 *
	 * @return the transformer to apply to the editor bounds.
	 */
	final BoundsTransformer selectLocator() {
		BoundsTransformer transformer;

		switch (Preferences.getWindowingSystem()) {
		case COCOA:
			transformer = createLeftLocator();
			break;
		case WIN32:
			if (Preferences.platformVersion < 6) {
				transformer = createCenterLocator();
			} else {
				transformer = createRightLocator();
			}
			break;
		default:
			transformer = new IdentityLocator(this);
		}

		return transformer;
	}

	/**
	 * Convert a Draw2d rectangle to an SWT rectangle.
	 * @param rectangle
	 * @return the converted SWT rectangle.
	 */
	final Rectangle toAbsoluteBounds(org.eclipse.draw2d.geometry.Rectangle rectangle) {
		return new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}
}
