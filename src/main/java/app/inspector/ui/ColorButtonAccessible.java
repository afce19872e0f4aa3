/*
 * Supplies the colour chooser button's accessible name for screen readers, looking it up by a
 * fixed key in the JFace resource strings each time the name is requested.
 */
package app.inspector.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;

class ColorButtonAccessible extends AccessibleAdapter {
	
	final ColorChooserControl colorChooserControl;

	ColorButtonAccessible(ColorChooserControl colorChooserControl) {
		this.colorChooserControl = colorChooserControl;
	}
    private final static String accessibleNameKey = "";
    
    @Override
	public void getName(AccessibleEvent accessibleEvent) {
        accessibleEvent.result = JFaceResources.getString(accessibleNameKey);
    }
    
}
