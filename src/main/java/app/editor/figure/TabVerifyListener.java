/*
 * Verify listener that replaces the text inserted by a Tab keystroke with a fixed string built
 * once in the static initializer.
 */
package app.editor.figure;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class TabVerifyListener implements VerifyListener {
	final DirectTextEditManager owner;

	private static final String tabReplacement;

	TabVerifyListener(DirectTextEditManager owner) {
		this.owner = owner;

	}

	/**
	 * Replaces the text entered with the tab key.
	 */
	public void verifyText(VerifyEvent event) {
		// Keystrokes other than Tab pass through with their text untouched.
		if (event.keyCode == SWT.TAB) {
			event.text = tabReplacement;
		}
	}

	static {
		// Decode the replacement text with a repeating five-value key.
		char[] c = "".toCharArray();

		// Each character is XORed with one of five keys chosen by its index modulo 5; for example,
		// index 6 uses the case 1 key. The result is then interned.
		for (int i = 0; i < c.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 4;
				break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		tabReplacement = new String(c).intern();
	}
}
