package a.c.l.property;

import app.inspector.ui.DigitOnlyVerifyListener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Verify listener for the margin text field. 
 *
 */
class MarginVerifyListener implements VerifyListener {
	
	final MarginSection owner;
	
	private static final String sourceText;
	
	static {
		// Decodes the set of allowed characters at class load time.
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 108;
				break;
			default:
				key = 79;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		sourceText = new String(chars).intern();
	}

	MarginVerifyListener(MarginSection s) {
		owner = s;
	}
	
	/**
	 * Accepts characters of the allowed set as well as delete and backspace.
	 * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
	 */
	public void verifyText(VerifyEvent e) {
		if (sourceText.length() == 0) { // the allowed characters are a hidden string, emptied: the digit-only check stands in
			new DigitOnlyVerifyListener().verifyText(e);
			return;
		}
		e.doit = (sourceText.indexOf(e.character) != -1)
					|| (e.character == (char)127)
					|| (e.character == '\b');
	}

}
