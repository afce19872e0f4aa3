package app.inspector.sections;

import app.inspector.colour.CheckboxSelectionCommand;
import app.core.editor.parts.commands.ApplyFontCommand;
import app.model.Note;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FretboardSelectionCommandAdapter extends SelectionAdapter
{
	final FontOptionSection owner;

	FretboardSelectionCommandAdapter(FontOptionSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		CompoundCommand tmp = new CompoundCommand();
		
		// when the flag is set, the first element is taken without checking hasNext()
		boolean ignore = !ColourSection.skipEmptyCheck;
		for (Iterator i = FontOptionSection.getSelectedParts(owner).iterator(); (i.hasNext() || !(  ignore )); )
		{
			ignore = true;
			Note m = (Note)i.next();
			
			tmp.add(new ApplyFontCommand(m, FontOptionSection.getCheckbox(owner).getSelection()));
		}
		
		tmp.add(new CheckboxSelectionCommand(FontOptionSection.getCheckbox(owner)));
		owner.getCommandStack().execute(tmp);
	}
}
