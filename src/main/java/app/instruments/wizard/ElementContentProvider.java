/*
 * Feeds a structured viewer the elements of an ElementSet input.
 */
package app.instruments.wizard;

import app.instrument.data.model.ElementSet;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ElementContentProvider implements IStructuredContentProvider {
    final CategoryPage page;
    private ElementSet input;

    ElementContentProvider(CategoryPage page) {
        super();
        this.page = page;
    }

    public void inputChanged( Viewer theViewer, Object theOldInput, Object theNewInput) {
        // getElements ignores its argument and uses this stored input, so the viewer input must be
        // a non-null ElementSet before elements are requested.
        input = (ElementSet )theNewInput;
    }

    public void dispose() { }

    public Object[] getElements( Object inputElement) {
        return input.getElements().toArray();
    }

    /**
     * The second argument is ignored; this only delegates to the one-argument constructor.
     */
    ElementContentProvider(CategoryPage page, ElementContentProvider elementcontentprovider) {
        this(page);
    }
}
