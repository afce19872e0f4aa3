/*
 * Selection handler that tells the owning border section to make the border colour follow the
 * foreground.
 */
package app.inspector.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.core.model.BorderColourFollows;

class ForegroundButtonListener extends SelectionAdapter
{
	final BorderPropertySection owner;
	
	ForegroundButtonListener(BorderPropertySection section)
	{
		owner = section;
	}

	public void widgetSelected(SelectionEvent event)
	{
		owner.applyColour(BorderColourFollows.FOREGROUND);
	}

}
