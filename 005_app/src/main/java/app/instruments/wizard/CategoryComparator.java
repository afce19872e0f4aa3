package app.instruments.wizard;

import app.instrument.data.model.Instrument;

import org.eclipse.jface.viewers.ViewerComparator;

class CategoryComparator extends ViewerComparator {
    final InstrumentPage page;

    CategoryComparator(InstrumentPage page) {
        super();
        this.page = page;
    }

    @Override
    public int category( Object element) {
        return element instanceof Instrument ? ( (Instrument)element).getCategory() : super.category( element);
    }
}
