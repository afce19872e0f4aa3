/*
 * Colour row listener for an ItemSection that reports the section's current selection and the edit
 * type of its entry.
 */
package app.inspector.ui;

import java.util.ArrayList;
import java.util.List;

import app.inspector.colour.ColourCommandFactory;

class SectionListProvider extends ColorPropertyListener {
    final ItemSection section;
    private final ColorEntry source;

    SectionListProvider(final ItemSection section, final ColorChooserControl binding,
                        final CommandStackProvider provider, final ColorEntry source) {
        super(binding, provider);
        this.section = section;
        this.source = source;
    }

    /**
     * Returns a fresh copy on every call, so later selection changes in the section do not alter a
     * list already returned.
     */
    @Override
	public List getSelectedItems() {
        return new ArrayList(ItemSection.getSelectedOf(section));
    }

    @Override
	protected ColourCommandFactory getEditType() {
        return source.getType();
    }
}
