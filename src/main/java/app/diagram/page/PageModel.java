package app.diagram.page;

import app.core.PageSize;

/**
 * A page of a diagram document.
 */
public interface PageModel {

	/** The page size: one of the named paper sizes when the page has one's size. */
	PageSize getPage();
}
