/*
 * Turns a click on the transparency check box into one compound command that sets the
 * transparent-background state of every selected legend to the box's new state and records the box
 * change, so one undo reverts both.
 */
package a.c.l.property;

import editor.command.textelement.TextElementTransparencyCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.model.Legend;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Item selection listener for transparency.
 *
 */
class ItemSelectionListener extends SelectionAdapter {

	final TransparencySection owner;
	
	ItemSelectionListener(TransparencySection s) {
		owner = s;
	}
	
	public void widgetSelected(SelectionEvent e)
	{
		// See MarginSection.guardValue.
		boolean skipCheck = MarginSection.guardValue != 0;
		
		CompoundCommand commands = new CompoundCommand();
		// When MarginSection.guardValue is non-zero, skipCheck makes the first pass call next()
		// without hasNext(); later passes check normally.
		for (Iterator it = TransparencySection.getItems(owner).iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			Legend item = (Legend)it.next();
			commands.add(new TextElementTransparencyCommand(item, TransparencySection.getButton(owner).getSelection()));	
		}
		
		// Process the check box state change as part of the same command:
		commands.add(new CheckboxSelectionCommand(TransparencySection.getButton(owner)));
		// Run through the section's command stack as a single undo step.
		owner.getCommandStack().execute(commands);
	}
}
