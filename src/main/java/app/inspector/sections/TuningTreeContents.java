/*
 * Selection helper for the note marker ruler section. It provides no item source, filters items
 * through an IntervalNoteFilter bound to itself, and takes its values from the section's static
 * filter keys.
 */
package app.inspector.sections;

import java.util.List;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

class TuningTreeContents extends BaseSelection {
    TuningTreeContents(NoteMarkerRulerSection owner) {
        this.owner = owner;
    }
    @Override
    protected ItemSource createSource() {
        return null;
    }
    @Override
    protected ValueTransformer getItems() {
        return new IntervalNoteFilter(this);
    }
    @Override
    protected List getValues() {
        return NoteMarkerRulerSection.getFilterKeys();
    }
    final NoteMarkerRulerSection owner;
}
