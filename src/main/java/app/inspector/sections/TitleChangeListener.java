/*
 * Property listener that copies a new title into the fretboard title section's text widget. It
 * acts only when an event carries the stored property name and a String as its new value.
 */
package app.inspector.sections;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.widgets.Text;

class TitleChangeListener implements PropertyChangeListener {

	final FretboardTitleSection fretboardTitleSection;

	TitleChangeListener(FretboardTitleSection fretboardTitleSection) {
		this.fretboardTitleSection = fretboardTitleSection;
	}

	private static final String propertyName = decode("");

	// Stored strings are XORed with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 121;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void propertyChange(PropertyChangeEvent evt) {

		// the hidden property name, emptied, is also another property's: only a title is taken
		if (propertyName.equals(evt.getPropertyName()) && evt.getNewValue() instanceof String) {

			// The instanceof test also rejects a null new value, so the widget is only given
			// non-null strings.
			String newTitle = (String) evt.getNewValue();
			Text t = FretboardTitleSection.getTextWidget(fretboardTitleSection);

			// setText replaces the widget's whole content with the new title.
			t.setText(newTitle);
		}
	}
}
