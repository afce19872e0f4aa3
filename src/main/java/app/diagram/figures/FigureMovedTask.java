package app.diagram.figures;

/**
 * Refreshes a note's font on the UI thread.
 */
class FigureMovedTask implements Runnable {

  /** My outer parent. */
  final FigureMoveListener outer;
  
  /** Creates the task for the given listener. */
  FigureMovedTask(FigureMoveListener outer) { this.outer = outer; }

  /**
   * Refreshes the font of the listener's owner.
   */
  @Override public void run() {
    // Queued through asyncExec by FigureMoveListener, so the font refresh runs on the UI thread.
    NoteFigure.refreshFontOf( FigureMoveListener.getOwner(outer) );
  }

} /* ends class FigureMovedTask */
