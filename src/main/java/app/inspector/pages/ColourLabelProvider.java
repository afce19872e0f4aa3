package app.inspector.pages;

import app.core.PageSize;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Label provider for the page dialog list.
 */
class ColourLabelProvider extends LabelProvider {
    /**
     * Stored but not read by this provider.
     */
    final PageSizeSection dialog;

    /**
     * Class constructor.
     */
    ColourLabelProvider(PageSizeSection dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getText(Object element) {
        // Elements must be Page instances. The list shows the page's name field.
        return ((PageSize) element).name;
    }
}

// end colourLabelProvider
