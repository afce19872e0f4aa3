package app.diagram.figures;

/**
 * Marks note-marker content that stands for a string state rather than a fretted note
 * (the open-string ring), which the finger column labels even off the board.
 */
interface SpecialContentFigure {
}
