/*
 * Selection helper for the marker-dots section. It provides no item source, filters items through
 * an ActiveFilter bound to itself, and takes its values from the section's static property id
 * list.
 */
package app.inspector.sections;

import java.util.List;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

class InstrumentTreeContents extends BaseSelection {
    InstrumentTreeContents(FretboardMarkerDotsSection owner) {
        this.owner = owner;
    }
    @Override
    protected ItemSource createSource() {
        return null;
    }
    @Override
    protected ValueTransformer getItems() {
        return new ActiveFilter(this);
    }
    @Override
    protected List getValues() {
        return FretboardMarkerDotsSection.getPropertyIds();
    }
    final FretboardMarkerDotsSection owner;
}
