package a.c.l.marker;

import app.core.model.Fingering;
import app.inspector.ui.ValueTransformer;

/**
 * Accepts the markers whose label the owning section can change.
 */
class MarkerFilter implements ValueTransformer<Fingering> {
    final DotLabelModel owner;

    MarkerFilter(DotLabelModel owner) {
        this.owner = owner;
    }

    public boolean transform(Fingering input, Object context, Object property) {
        return DotLabelOverrideSection.canLabel(DotLabelModel.getSection(owner), input);
    }
}
