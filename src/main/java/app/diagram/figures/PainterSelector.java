package app.diagram.figures;

import app.model.DecorationType;

/**
 * Selects the painter for a figure's label by the display mode of its owner.
 */
class PainterSelector {
  
  /** Shared painter instances; the first one is the default. */
  private static DecorationPainter defaultPainter  = new NullDecoration(), 
                                   intervalPainter = new StatusColumn(), 
                                   fingeringPainter= new DisplayNameColumn(), 
                                   noteNamePainter = new NameColumn(), 
                                   customPainter   = new NumericLabelPainter();

  /** Do nothing. */
  PainterSelector() { /*do nothing*/ }

  /** Defines the painter that will be used when paint() is called. */
  DecorationPainter selectPainter(AbstractBoxFigure f) {
    // Modes are checked in order and the first match wins. A mode whose extra condition fails
    // falls to the default painter.
    if (f.owner.hasDisplayMode()) {
      // Interval labels need a model and canShowLabel.
      if (f.owner.getDisplayMode() == DecorationType.INTERVAL
      &&  f.owner.hasModel() 
      &&  canShowLabel(f)) {
        return intervalPainter;
      } else if (f.owner.getDisplayMode() == DecorationType.FINGERING
             &&  f.owner.getAnnotation() != null) {
        // Fingering needs a non-null annotation; the custom mode below needs non-null label text.
        return fingeringPainter;
      } else if (f.owner.getDisplayMode() == DecorationType.NOTE_NAME
             &&  canShowLabel(f)) {
        return noteNamePainter;
      } else if (f.owner.getDisplayMode() == DecorationType.CUSTOM
             &&  f.owner.getLabelText() != null) {
        return customPainter;
      }
    }
    return defaultPainter;
  }

  /**
   * @return true if the owner has no special content or has a parent with a model, else false.
   * @param f
   *   The figure to check.
   */
  private boolean canShowLabel(AbstractBoxFigure f) {
    // Any owner without special content qualifies. One with special content qualifies only when a
    // parent has a model.
    return   !f.owner.hasSpecialContent() 
          || f.owner.hasParentWithModel(); 
  }

} /* ends class PainterSelector */
