/*
 * Selection helper for enharmonic sections. It filters elements through an ElementFilter bound to
 * itself and offers the section's item labels as values. It returns no item source.
 */
package a.c.l.marker;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

import java.util.List;

/**
 * Selection helper that filters markers through the enharmonic section.
 */
class EnharmonicModel extends BaseSelection {
    final AbstractEnharmonicSection section;

    EnharmonicModel(AbstractEnharmonicSection section) {
        this.section = section;
    }

    @Override
    protected ItemSource createSource() {
        return null;
    }

    @Override
    protected ValueTransformer getItems() {
        return new ElementFilter(this);
    }

    @Override
    protected List getValues() {
        return AbstractEnharmonicSection.getItemLabels();
    }

    /**
     * Static accessor so ElementFilter, holding only this model, can reach the owning enharmonic
     * section.
     */
    static AbstractEnharmonicSection getSection(EnharmonicModel owner) {
        return owner.section;
    }
}
