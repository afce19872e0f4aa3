/*
 * Delegating layout whose preferred-size override only calls DelegatingLayout's version, so it
 * sizes figures just as the parent class does.
 */
package app.dot.editor.ui;

import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;

public class PreferredSizeLayout extends DelegatingLayout {
    @Override
    protected Dimension calculatePreferredSize(IFigure iFigure, int wHint, int hHint) {
        return super.calculatePreferredSize(iFigure, wHint, hHint);
    }
}
