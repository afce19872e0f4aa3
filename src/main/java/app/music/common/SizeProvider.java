package app.music.common;

import org.eclipse.swt.graphics.Point;

/**
 * A control that computes the size it wants.
 */
public interface SizeProvider {

	Point computeSize(int wHint, int hHint, boolean changed);
}
