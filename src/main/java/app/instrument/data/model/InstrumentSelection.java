package app.instrument.data.model;

import app.model.instruments.Category;
import app.model.instruments.ModelElement;

/**
 * What the new instrument wizard starts from: an instrument of a category.
 */
public interface InstrumentSelection extends ModelElement {

	Category getCategory();
}
