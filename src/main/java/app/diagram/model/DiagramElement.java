package app.diagram.model;

/**
 * An element placed on a page of a diagram.
 */
public interface DiagramElement {

}
