/*
 * Repositions a row of SWT combo boxes over a draw2d figure on a paint that follows a change in
 * the page's layout bounds. It reads the layout, series, combo list and viewer of an
 * InstrumentDetailsPage through its static accessors. It also remembers the bounds it last placed
 * combos for, so a paint with unchanged bounds does no work.
 */
package app.instruments.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.UpdateListener;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Combo;

class ComboLayoutListener implements UpdateListener {
    final InstrumentDetailsPage page;

    private ComboLayoutListener(InstrumentDetailsPage page) {
        super();
        this.page = page;
        lastBounds = new PrecisionRectangle();
    }

    public void notifyValidating() { }

    public void notifyPainting( Rectangle damage, Map dirtyRegions) {
        // currentBounds stays null when the page has no layout; the condition below tests the
        // layout first, so a null currentBounds is never compared.
        PrecisionRectangle currentBounds = InstrumentDetailsPage.getLayout(page) == null ? null : new PrecisionRectangle( InstrumentDetailsPage.getLayout(page).getBounds() );
        if( InstrumentDetailsPage.getLayout(page) != null && InstrumentDetailsPage.getSeries(page) != null && !currentBounds.equals( lastBounds ) ) {
            double top = InstrumentDetailsPage.getLayout(page).getTop( currentBounds );
            double left = InstrumentDetailsPage.getLayout(page).getLeft( currentBounds );
            double spacing = InstrumentDetailsPage.getLayout(page).getSpacing( currentBounds );
            int offset = 0;
            try {
                int index = InstrumentDetailsPage.getSeries(page).count() - 1;
                // The combo list is walked in reverse while index counts down from the last series
                // position, so the last combo gets the highest index; index moves only past
                // visible combos.
                List copy = new ArrayList( InstrumentDetailsPage.getComboList(page) );
                Collections.reverse( copy );
                // Subtracting the viewport client area's location turns figure coordinates into
                // the scrolled control's coordinates.
                org.eclipse.draw2d.geometry.Point offsets = (InstrumentDetailsPage.getViewer(page).getViewport().getClientArea( org.eclipse.draw2d.geometry.Rectangle.SINGLETON)).getLocation();
                for( Iterator i = copy.iterator(); i.hasNext(); ) {
                    Combo combo = (Combo)i.next();
                    if( combo.isVisible() ) {
                        // Shift every further combo by half of the layout's combo width for its index.
                        offset += InstrumentDetailsPage.getLayout(page).getComboWidth( index + 1 ) / 2;
                        // Each combo is 55 by 28, sits 26 pixels above top, and starts 27 pixels
                        // left of its slot. For example, left 10, spacing 40, index 2 and offset 5
                        // with no scroll give x = (int)(10 + 80 - 27) - 5 = 58.
                        combo.setBounds( (int)( left + ( spacing * (double)index ) - 27.0 ) - offset - offsets.x, (int)top - 26 - offsets.y, 55, 28);
                        index--;
                        // Updated only when a visible combo is placed, so if none is visible the
                        // next paint tries again.
                        lastBounds = currentBounds;
                    }
                }
            } catch(NumberFormatException nfe) { }
        }
    }

    ComboLayoutListener(InstrumentDetailsPage page, ComboLayoutListener combolayoutlistener) {
        this(page);
    }

    private PrecisionRectangle lastBounds;
}
