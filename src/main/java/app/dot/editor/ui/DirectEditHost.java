/*
 * Gives the direct text editor the box's label text, its figure and the figure's bounds, read from
 * the owning BoxEditPart on every call; getText needs the box model to be a Label2 or the cast
 * fails.
 */
package app.dot.editor.ui;

import app.editor.figure.EditorContext;
import app.core.model.Label2;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

class DirectEditHost implements EditorContext {
    final BoxEditPart owner;

    DirectEditHost(BoxEditPart boxEditPart) {
        super();
        this.owner = boxEditPart;
    }

    public String getText() {
        return ((Label2) this.owner.getBoxModel()).getText();
    }

    public Rectangle getBounds2() {
        return this.getFigure().getBounds();
    }

    public IFigure getFigure() {
        return this.owner.getFigure();
    }
}
