package app.diagram.figures;

import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.widgets.Display;

/**
 * Refreshes the note's font when the size of a figure changes.
 */
class FigureMoveListener implements FigureListener {
  
  /** The last seen dimensions. */
  private int        lastWidth, lastHeight;
  
  /** My owner */
  final NoteFigure owner;

  /** Creates the listener for the given note. */
  FigureMoveListener(NoteFigure outer) { this.owner = outer; }
  
  /**
   * Refreshes the font when the figure is resized.
   */
  @Override public void figureMoved(IFigure source) {
    // Only size changes matter; moves at the same size return here. The stored size starts at 0 by
    // 0, so a zero-size first event is ignored too.
    if (source.getBounds().width  == lastWidth && 
        source.getBounds().height == lastHeight) {
      return;
    }
    lastWidth  = source.getBounds().width;
    lastHeight =  source.getBounds().height;
    // Off the UI thread, the refresh is queued to the UI thread through asyncExec.
    if (Display.getCurrent() == null) {
      Display.getDefault().asyncExec(new FigureMovedTask(this));
      if (!AbstractBoxFigure.highlightAll) { return; }
    } /* else already on the UI thread */
    NoteFigure.refreshFontOf(owner);
  }
  
  /**
   * @return the {@link #owner} instance.
   */
  static NoteFigure getOwner(FigureMoveListener o) { return o.owner; }

} /* ends class FigureMoveListener */
