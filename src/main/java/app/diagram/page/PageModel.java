package app.diagram.page;

/**
 * A page of a diagram document.
 */
public interface PageModel {
}
