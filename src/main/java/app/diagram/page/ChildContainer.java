package app.diagram.page;

/**
 * Marks a page element that other elements may be placed in or attached to.
 */
public interface ChildContainer {
}
