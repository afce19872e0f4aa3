/*
 * Filter that accepts an object only when it is an edit part whose model is a Fingering with an
 * inactive mode.
 */
package app.inspector;

import app.core.model.Fingering;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IFilter;

public class InactiveElementFilter implements IFilter {

    public boolean select(Object toTest) {
        if (toTest instanceof EditPart) {
            EditPart part = (EditPart) toTest;
            if (part.getModel() instanceof Fingering) {
                return !((Fingering) part.getModel()).getMode().isActive();
            }
        }
        // Non-Fingering input is rejected here too, so neither filter accepts it.
        return false;
    }
}
