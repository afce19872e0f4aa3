/*
 * Feeds a structured viewer the instruments of a Category input.
 */
package app.instruments.wizard;

import app.model.instruments.Category;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class TuningContentProvider implements IStructuredContentProvider {
    final InstrumentPage page;

    private Category input;

    TuningContentProvider(InstrumentPage page) {
        super();
        this.page = page;
    }

    public void inputChanged( Viewer theViewer, Object theOldInput, Object theNewInput) {
        // getElements ignores its argument and reads this stored input, so a non-null Category
        // must be set as the viewer input first.
        input = (Category )theNewInput;
    }

    public void dispose() { }

    public Object[] getElements( Object inputElement) {
        return input.getInstruments().toArray();
    }

    /**
     * The second argument is ignored; this only delegates to the one-argument constructor.
     */
    TuningContentProvider(InstrumentPage page, TuningContentProvider tuningcontentprovider) {
        this(page);
    }
}
