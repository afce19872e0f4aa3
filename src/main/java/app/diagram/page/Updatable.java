package app.diagram.page;

/**
 * A page element that refreshes itself from outside data (see DiagramPage.updateElements).
 */
public interface Updatable {

	void update() throws Exception;
}
