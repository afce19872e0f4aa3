/*
 * Handles a click on the border section's enable control: it refreshes the section's enablement,
 * then sets border painting on every selected part to the enable button's current state, all in
 * one compound command.
 */
package app.inspector.ui;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import editor.commands.SetBorderPaintCommand;
import app.core.model.BorderedElement;

class ApplyItemsListener extends SelectionAdapter
{
	final BorderPropertySection owner;
	
	ApplyItemsListener(BorderPropertySection section)
	{
		owner = section;
	}

	public void widgetSelected(SelectionEvent event)
	{
		BorderPropertySection.updateEnablement(owner);
		CompoundCommand command = new CompoundCommand();
		Iterator it = owner.getSelectedParts().iterator();
		while(it.hasNext())
		{
			// Each selected part must be a BorderedElement, or the cast throws ClassCastException.
			BorderedElement part = (BorderedElement) it.next();
			command.add(new SetBorderPaintCommand(part, BorderPropertySection.getEnableButton(owner).getSelection()));
		}
		// Running the batch through the command stack makes it a single undo step.
		owner.getCommandStack().execute(command);
	}

}
