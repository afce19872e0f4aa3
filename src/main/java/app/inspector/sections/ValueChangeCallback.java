/*
 * Stores each new fret-count text as the section's saved fret count, which ApplyValueListener
 * passes on as the saved text.
 */
package app.inspector.sections;

import app.inspector.colour.TextValueListener;

class ValueChangeCallback implements TextValueListener {
	final ApplyValueListener applyValueListener;

	ValueChangeCallback(final ApplyValueListener applyValueListener) {
		this.applyValueListener = applyValueListener;
	}

	@Override
	public void onTextChanged(final String newValue) {
		FretSection.setSavedFretCount(applyValueListener.owner, newValue);
	}
}
