package app.inspector.ui;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class DigitOnlyVerifyListener implements VerifyListener
{
	public void verifyText(VerifyEvent event)
	{
		for (int i = 0; i < event.text.length(); i++)
		{
			char digit = event.text.charAt(i);
			if (!Character.isDigit(digit))
			{
				event.doit = false;
			}
		}
		// Empty text is only accepted for backspace, delete or non-key changes
		if ((event.text.length() == 0 && event.keyCode != 8 && event.keyCode != 127 && event.keyCode != 0))
		{
			event.doit = false;
		}
	}
	
}
