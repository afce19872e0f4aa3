/*
 * Supplies the text, bounds and figure that a text cell editor locator positions against.
 */
package app.editor.figure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public interface EditorContext {
    String getText();

    Rectangle getBounds2();

    IFigure getFigure();
}
