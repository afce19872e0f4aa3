/*
 * Selection helper for the dot label section. It filters elements with a MarkerFilter bound to
 * itself, offers the section's default list as values and returns no item source.
 */
package a.c.l.marker;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

import java.util.List;

/**
 * Selection helper that filters markers through the dot label section.
 */
class DotLabelModel extends BaseSelection {
    final DotLabelOverrideSection section;

    DotLabelModel(DotLabelOverrideSection section) {
        this.section = section;
    }

    @Override
    protected ItemSource createSource() {
        return null;
    }

    @Override
    protected ValueTransformer getItems() {
        return new MarkerFilter(this);
    }

    @Override
    protected List getValues() {
        return DotLabelOverrideSection.getDefaultList();
    }

    /**
     * Static accessor so MarkerFilter, which holds only this model, can reach the section and ask
     * whether a marker can take a label.
     */
    static DotLabelOverrideSection getSection(DotLabelModel owner) {
        return owner.section;
    }
}
