/*
 * Filter that accepts an element only when it is a Note whose isActive returns true. The userdata
 * and context arguments are ignored.
 */
package app.inspector.sections;

import app.model.Element;
import app.model.Note;
import app.inspector.ui.ValueTransformer;

/**
 * Accepts only notes that are active.
 */
class ActiveFilter implements ValueTransformer {
	final InstrumentTreeContents instrumentTreeContents;

	ActiveFilter(InstrumentTreeContents container) {
		instrumentTreeContents = container;
	}

	public boolean transform(Element argument, Object userdata, Object context) {
		// The cast throws ClassCastException for an element that is not a Note.
		return isActive((Note) argument, userdata, context);
	}

	public boolean isActive(Note f, Object userdata, Object context) {
		return f.isActive();
	}
}
