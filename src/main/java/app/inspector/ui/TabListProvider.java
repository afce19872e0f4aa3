/*
 * Colour row listener for a TabbedItemSection that reports the section's current selection and the
 * edit type of its entry.
 */
package app.inspector.ui;

import java.util.ArrayList;
import java.util.List;

import app.inspector.colour.ColourCommandFactory;

class TabListProvider extends ColorPropertyListener {
    final TabbedItemSection tabSection;
    private final ColorEntry source;

    TabListProvider(final TabbedItemSection tabSection, final ColorChooserControl binding,
                        final CommandStackProvider provider, final ColorEntry source) {
        super(binding, provider);
        this.tabSection = tabSection;
        this.source = source;
    }

    /**
     * Returns a fresh copy on every call, so later selection changes in the section leave a
     * returned list unchanged.
     */
    @Override
	public List getSelectedItems() {
        return new ArrayList(TabbedItemSection.getSelectedOf(tabSection));
    }

    @Override
	protected ColourCommandFactory getEditType() {
        return source.getType();
    }
}
