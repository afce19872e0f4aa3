/*
 * Labels Instrument rows in a table viewer: column 0 shows the string count and any other column
 * shows the name, and no column has an image.
 */
package app.instruments.wizard;

import app.tuning.model.Instrument;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
    final InstrumentPage page;

    TableLabelProvider(InstrumentPage page) {
        super();
        this.page = page;
    }

    public String getColumnText( Object obj, int index) {
        return index != 0 ? ((Instrument)obj).getName() : String.valueOf( ((Instrument)obj).getStringCount() );
    }

    public Image getColumnImage( Object obj, int index) {
        return null;
    }

    /**
     * The second argument is ignored; this only delegates to the one-argument constructor.
     */
    TableLabelProvider(InstrumentPage page, TableLabelProvider tablelabelprovider) {
        this(page);
    }
}
