/*
 * Positions and widens the Text control of a cell editor over a figure. When relocate meets a
 * control with empty bounds, it converts the figure's client area to absolute coordinates, adjusts
 * it with the transformer that selectLocator picks for the windowing system, and applies it. After
 * that, once per control, it widens the control by the vertical scroll bar's width. The
 * DisposeHandler registered on the control resets both flags on disposal, so a new control is set
 * up from the start.
 */
package app.editor.figure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Text;

public class ResizingCellEditorLocator extends CellEditorLocatorBase {
    private final IFigure figure;
    private boolean adjusted;

    private DisposeListener disposeHandler;

    private boolean boundsSet;

    /**
     * Creates a new locator for the specified figure.
     *
     * @param figure
     *            Figure this locator will use for calculating bounds
     */
    public ResizingCellEditorLocator(IFigure figure) {
        adjusted = false;
        this.figure = figure;
        disposeHandler = new DisposeHandler(this);
    }

    /**
     * @see CellEditorLocator#relocate(CellEditor)
     */
    @Override
    public void relocate(CellEditor celleditor) {
        if (celleditor != null) {
            Text text = (Text) celleditor.getControl();
            // boundsSet ensures the dispose listener is added once per control, however often
            // relocate is called.
            if (!boundsSet) {
                text.addDisposeListener(disposeHandler);
                boundsSet = true;
            }
            adjustBounds(text);
        }
    }

    private void adjustBounds(Text text) {
        // SWT reports bounds as empty when the width or height is zero or less; here that marks a
        // control not yet placed. getCopy keeps the in-place transformer from altering the
        // figure's own client area.
        if (text.getBounds().isEmpty()) {
            Rectangle rect = figure.getClientArea().getCopy();
            figure.translateToAbsolute(rect);
            text.setBounds(toAbsoluteBounds(selectLocator().transform(rect)));
            // While the manager's static sessionCount is 0, the call ends after placement. The
            // widening then happens on a later relocate, since the bounds are no longer empty.
            if (DirectTextEditManager.sessionCount == 0) {
                return;
            }
        }
        if (!adjusted) {
            // Widen the control by the width of its vertical scroll bar.
            Dimension sbSize = new Dimension(text.getVerticalBar().getSize().x, text.getVerticalBar().getSize().y);
            figure.translateToAbsolute(sbSize);
            org.eclipse.swt.graphics.Rectangle bounds = text.getBounds();
            bounds.width += sbSize.width;
            text.setBounds(bounds);
            // The flag stops later relocations from adding the scroll-bar width again;
            // DisposeHandler clears it.
            adjusted = true;
        }
    }

    @Override
    protected final BoundsTransformer createLeftLocator() {
        return new ShiftLocator(this);
    }

    @Override
    protected final BoundsTransformer createCenterLocator() {
        return new CaretBoundsLeft(this);
    }

    @Override
    protected final BoundsTransformer createRightLocator() {
        return new CaretBoundsWide(this);
    }

    static void setAdjusted(ResizingCellEditorLocator locator, boolean adjusted) {
        locator.adjusted = adjusted;
    }

    static void setBoundsSet(ResizingCellEditorLocator locator, boolean boundsSet) {
        locator.boundsSet = boundsSet;
    }
}
