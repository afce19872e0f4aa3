package a.c.l.marker;

import app.core.model.Fingering;
import app.inspector.ui.ValueTransformer;
import app.model.Element;

/**
 * Accepts the markers whose label the owning section can change.
 */
class MarkerFilter implements ValueTransformer {
    final DotLabelModel owner;

    MarkerFilter(DotLabelModel owner) {
        this.owner = owner;
    }

    public boolean transform(Element input, Object context, Object property) {
        return DotLabelOverrideSection.canLabel(DotLabelModel.getSection(owner), (Fingering) input);
    }
}
