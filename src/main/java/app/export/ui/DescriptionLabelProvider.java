package app.export.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * A label provider showing descriptions of the given element.
 */
class DescriptionLabelProvider extends LabelProvider {
    final ExportPage page;

    DescriptionLabelProvider(ExportPage page) {
        super();
        this.page = page;
    }

    public String getText(Object element) {
        return ((ExportDescriptor) element).description;
    }
}
