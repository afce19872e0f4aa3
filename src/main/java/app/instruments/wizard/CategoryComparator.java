/*
 * Groups instruments in a viewer by string count: the category of an Instrument is its string
 * count, and any other element falls back to the default category.
 */
package app.instruments.wizard;

import app.tuning.model.Instrument;

import org.eclipse.jface.viewers.ViewerComparator;

class CategoryComparator extends ViewerComparator {
    final InstrumentPage page;

    CategoryComparator(InstrumentPage page) {
        super();
        this.page = page;
    }

    @Override
    public int category( Object element) {
        return element instanceof Instrument ? ( (Instrument)element).getStringCount() : super.category( element);
    }
}
