/*
 * Frees the image and colour a colour chooser control holds when its widget is disposed.
 */
package app.inspector.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeCleaner implements DisposeListener
{
	final ColorChooserControl owner;
	
	DisposeCleaner(ColorChooserControl control)
	{
		owner = control;
	}

	public void widgetDisposed(DisposeEvent disposeevent)
	{
		if (owner.getImageOf() != null)
		{
			owner.getImageOf().dispose();
			// Nulling each field after dispose prevents a second disposal and marks the resource
			// as gone.
			owner.setImageOf(null);
		}
		if (owner.getColorOf() != null)
		{
			owner.getColorOf().dispose();
			owner.setColorOf(null);
		}
	}
}
