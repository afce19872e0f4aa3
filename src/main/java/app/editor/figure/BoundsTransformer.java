/*
 * Takes a Draw2d rectangle of editor bounds and returns the adjusted bounds.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

interface BoundsTransformer {
    Rectangle transform(Rectangle rectangle);
}
