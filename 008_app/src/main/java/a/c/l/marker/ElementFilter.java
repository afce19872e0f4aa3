package a.c.l.marker;

import app.core.model.Fingering;
import app.inspector.ui.ValueTransformer;

/**
 * Accepts the markers that the owning section applies to.
 */
class ElementFilter implements ValueTransformer<Fingering> {
    final EnharmonicModel owner;

    ElementFilter(EnharmonicModel owner) {
        this.owner = owner;
    }

    public boolean transform(Fingering input, Object context, Object property) {
        return EnharmonicModel.getSection(owner).isApplicable(input);
    }
}
