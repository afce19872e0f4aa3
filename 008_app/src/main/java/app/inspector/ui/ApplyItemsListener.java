package app.inspector.ui;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import editor.commands.SetBorderPaintCommand;
import app.inspector.model.BorderModel;

class ApplyItemsListener extends SelectionAdapter
{
	final BorderPropertySection owner;
	
	ApplyItemsListener(BorderPropertySection section)
	{
		owner = section;
	}

	public void widgetSelected(SelectionEvent event)
	{
		owner.updateEnablement();
		CompoundCommand command = new CompoundCommand();
		Iterator it = owner.getSelectedParts().iterator();
		while(it.hasNext())
		{
			BorderModel part = (BorderModel) it.next();
			command.add(new SetBorderPaintCommand(part, owner.getEnableButton().getSelection()));
		}
		owner.getCommandStack().execute(command);
	}

}
