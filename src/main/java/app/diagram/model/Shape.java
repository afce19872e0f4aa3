package app.diagram.model;

/**
 * An element drawn on the page as a shape of its own (a fretboard cell), as against decorations.
 */
public interface Shape extends DiagramElement {

}
