/*
 * Handles a click on a colour entry. The widget's data must be a ColorEntry, whose colour is
 * pushed into its bound chooser and reported to its listener as a property change from the
 * chooser's previous RGB.
 */
package app.inspector.ui;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;

class ColorSelectionAdapter extends SelectionAdapter {
    private final static String propertyName = "";
    
    final ItemSection itemSection;

    ColorSelectionAdapter(ItemSection itemSection) {
        super();
		this.itemSection = itemSection;
    }
    
    @Override
	public void widgetSelected(SelectionEvent selectionEvent) {
        final ColorEntry data = (ColorEntry)selectionEvent.widget.getData();
        RGB newRgb = data.getColor();
        // This is read before setRgb so that the event's old value is the colour being replaced.
        RGB oldRgb = data.getBinding().getRgb();
        
        data.getBinding().setRgb(newRgb);
        data.getListener().propertyChange(new PropertyChangeEvent(this, propertyName, 
                oldRgb, newRgb));
    }
}
