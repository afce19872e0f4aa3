package app.instruments.wizard;

import app.instrument.data.model.Instrument;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
    final InstrumentPage page;

    private TableLabelProvider(InstrumentPage page) {
        super();
        this.page = page;
    }

    public String getColumnText( Object obj, int index) {
        return index != 0 ? ((Instrument)obj).getName() : String.valueOf( ((Instrument)obj).getCategory() );
    }

    public Image getColumnImage( Object obj, int index) {
        return null;
    }

    TableLabelProvider(InstrumentPage page, TableLabelProvider tablelabelprovider) {
        this(page);
    }
}
