package app.inspector.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.inspector.model.ColorTarget;

class ForegroundButtonListener extends SelectionAdapter
{
	final BorderPropertySection owner;
	
	ForegroundButtonListener(BorderPropertySection section)
	{
		owner = section;
	}

	public void widgetSelected(SelectionEvent event)
	{
		owner.applyColour(ColorTarget.FOREGROUND);
	}

}
