/*
 * Colour property listener. Its targets are the models selected in the owning section, and its
 * commands come from the factory given to the constructor.
 */
package a.c.l.marker;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour property listener working on the elements selected in the owning section.
 */
class EnharmonicTableModel extends ColorPropertyListener {
    final AbstractColourOptionSection parent;
    private final ColourCommandFactory labelProvider;

    EnharmonicTableModel(AbstractColourOptionSection parent, ColorChooserControl control, CommandStackProvider commandStackProvider, ColourCommandFactory labelProvider) {
        super(control, commandStackProvider);
        this.parent = parent;
        this.labelProvider = labelProvider;
    }

    @Override
    public List getSelectedItems() {
        // Copied into a new ArrayList, so callers get a list separate from the collection the
        // section model returned.
        List list = new ArrayList(parent.model.getSelectedModels());
        return list;
    }

    @Override
    protected ColourCommandFactory getEditType() {
        // The factory passed at construction decides which colour edit the commands perform.
        return this.labelProvider;
    }
}
