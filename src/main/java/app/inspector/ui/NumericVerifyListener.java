package app.inspector.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class NumericVerifyListener implements VerifyListener {
    private final static String allowedChars = "";
 
    final FontSectionBase fontSectionBase;
    
	NumericVerifyListener(FontSectionBase fontSectionBase) {
		this.fontSectionBase = fontSectionBase;
	}

	@Override
	public void verifyText(VerifyEvent verifyEvent) {
        // Typed keys are checked against the allowed characters, other input must parse as an integer.
        if (verifyEvent.keyCode != 0) {
            verifyEvent.doit = allowedChars.indexOf(verifyEvent.character) != -1 ||
                verifyEvent.character == SWT.BS || verifyEvent.character == SWT.DEL; 
            if(!BaseSelection.useAlternate) {
                return;
            }
        }
        try {
            if (verifyEvent.text.length() > 0) { // an empty text deletes: GTK replaces a combo's text by deleting it first
                new Integer(verifyEvent.text);
            }
            verifyEvent.doit = true;
        } catch (NumberFormatException numberFormatException) {
            verifyEvent.doit = false;
        }
	}
}
