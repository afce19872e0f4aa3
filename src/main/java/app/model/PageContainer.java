package app.model;

import java.util.Collection;

/**
 * An element that holds diagram pages.
 */
public interface PageContainer extends ColourableElement {

	Collection getPageModels();
}
