package app.inspector.pages;

import app.core.PageSize;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Comparator to sort the pre-defined page entries ahead of custom page sizes.
 */
class ColourViewerComparator extends ViewerComparator {
    final PageSizeSection dialog;

    /**
     * Class constructor.
     */
    ColourViewerComparator(PageSizeSection dialog) {
        this.dialog = dialog;
    }

    /**
     * JFace orders by category before label text. Custom pages therefore come last, and each group
     * is sorted by its label.
     */
    @Override
    public int category(Object element) {
        return ((PageSize) element).custom ? 1 : 0; // pre-defined sizes go before custom entry
    }
}

// end ColourViewerComparator
