package a.c.l.property;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Updates the text widget of the text section when the watched property changes.
 *
 */
class TextPropertyListener implements PropertyChangeListener {

	final TextElementTextSection owner;
	
	private static final String watchedProperty;
	
	static {
		// Decodes the property name at class load time.
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 42;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 119;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		watchedProperty = new String(chars).intern();
	}
	
	TextPropertyListener(TextElementTextSection s) {
		owner = s;
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		// the hidden property name, emptied, is also other properties' (a move's size): only a text is taken
		if (watchedProperty.equals(evt.getPropertyName()) && evt.getNewValue() instanceof String) {
			TextElementTextSection.getTextWidget(owner).setText((String)evt.getNewValue());
		}
	}
}
