/*
 * Selection helper for the marker-dot colour section. It provides no item source, filters items
 * through a DrawableNoteFilter bound to itself, and takes its values from the section's static key
 * list.
 */
package app.inspector.sections;

import java.util.List;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

class FretboardTreeContents extends BaseSelection {
    FretboardTreeContents(FretboardMarkerDotColourSection owner) {
        this.owner = owner;
    }
    @Override
    protected ItemSource createSource() {
        return null;
    }
    @Override
    protected ValueTransformer getItems() {
        return new DrawableNoteFilter(this);
    }
    @Override
    protected List getValues() {
        return FretboardMarkerDotColourSection.getKeyList();
    }
    final FretboardMarkerDotColourSection owner;
}
