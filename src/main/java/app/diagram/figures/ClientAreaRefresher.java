package app.diagram.figures;

/**
 * Refreshes the text truncation of the listener's figure to its client area.
 *
 */
class ClientAreaRefresher implements Runnable {

  /** My owner. */
  final PostLayoutListener owner;
  
  /** Creates the task for the given listener. */
  ClientAreaRefresher(PostLayoutListener outer) { this.owner = outer; }

  /**
   * Refreshes the truncation.
   */
  @Override public void run() {
    // The client area is read when the task runs, not when it was queued.
    TextFigure.updateTruncation(PostLayoutListener.getOwner(owner), 
       PostLayoutListener.getOwner(owner).getClientArea());
  }

} /* ends class ClientAreaRefresher */
