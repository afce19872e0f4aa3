/*
 * Selection handler for a colour entry's widget. It takes the entry from the widget's data, writes
 * the entry's colour into the chooser binding, then reports the old and new RGB to the entry's
 * listener as a property change.
 */
package app.inspector.ui;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;

class ColorChangeListener extends SelectionAdapter
{
	final TabbedItemSection owner;
	/**
	 * Name carried by each change event built here; the receiving listener acts only when the name
	 * matches its own.
	 */
	private static final String propertyName;

	static
	{
		propertyName = decode("");
	}

	// Strings are stored XOR-encoded and decoded once when the class loads
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 85;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 113;
					break;
				default:
					key = 97;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	ColorChangeListener(TabbedItemSection section)
	{
		owner = section;
	}

	public void widgetSelected(SelectionEvent event)
	{
		ColorEntry entry = (ColorEntry) event.widget.getData();
		RGB cl = entry.getColor();
		// The old value is read before setRgb so the event can carry both colours.
		RGB oldCl = entry.getBinding().getRgb();
		entry.getBinding().setRgb(cl);
		entry.getListener().propertyChange(new PropertyChangeEvent(this, propertyName, oldCl, cl));
	}

}
