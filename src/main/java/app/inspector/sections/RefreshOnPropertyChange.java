/*
 * Property listener that refreshes the fret section when an event names either of two stored
 * property names.
 */
package app.inspector.sections;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RefreshOnPropertyChange implements PropertyChangeListener {

	final FretSection fretSection;

	RefreshOnPropertyChange(FretSection fretSection) {
		this.fretSection = fretSection;
	}

	private static final String[] propertyNames = new String[] {
			decode(""), decode("") };

	// Stored strings are XORed with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 51;
				break;
			case 2:
				key = 122;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 91;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Each stored name is the receiver of equals, so an event with a null property name
		// matches neither and is ignored.
		if (propertyNames[1].equals(evt.getPropertyName())
				|| propertyNames[0].equals(evt.getPropertyName())) {
			fretSection.refresh();
		}
	}

}
