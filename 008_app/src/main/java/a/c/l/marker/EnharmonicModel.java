package a.c.l.marker;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

import java.util.List;

/**
 * Selection helper that filters markers through the enharmonic section.
 */
class EnharmonicModel extends BaseSelection {
    final NoteHost section;

    EnharmonicModel(NoteHost section) {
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
        return NoteHost.getItemLabels();
    }

    static NoteHost getSection(EnharmonicModel owner) {
        return owner.section;
    }
}
