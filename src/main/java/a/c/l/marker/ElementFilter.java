/*
 * Accepts a marker only when the section of the owning EnharmonicModel applies to it.
 */
package a.c.l.marker;

import app.core.model.Fingering;
import app.inspector.ui.ValueTransformer;
import app.model.Element;

/**
 * Accepts the markers that the owning section applies to.
 */
class ElementFilter implements ValueTransformer {
    final EnharmonicModel owner;

    ElementFilter(EnharmonicModel owner) {
        this.owner = owner;
    }

    public boolean transform(Element input, Object context, Object property) {
        // The section is fetched again on each call; context and property are ignored, and a
        // non-Fingering input fails the cast.
        return EnharmonicModel.getSection(owner).isApplicable((Fingering) input);
    }
}
