/*
 * Makes the left, centre and right buttons of a font section act as one alignment group. Picking a
 * button gives it its selected image and restores the other two. The alignment of imageKind is
 * then applied to every selected element as one compound command.
 */
package app.inspector.ui;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

import app.model.ColourableElement;

class ButtonGroupListener extends SelectionAdapter
{
	final FontSectionBase owner;
	private final int imageKind;

	public ButtonGroupListener(FontSectionBase owner, int imageKind)
	{
		this.owner = owner;
		this.imageKind = imageKind;
	}

	public void widgetSelected(SelectionEvent event)
	{
		// Clicking the button that is already selected cancels the event and forces it to stay
		// pressed, so a second click does not unselect it.
		if (owner.getSelectedButton() == event.widget)
		{
			event.doit = false;
			owner.getSelectedButton().setSelection(true);
		}
		else
		{
			owner.setSelectedButton((Button)event.widget);
			owner.getSelectedButton().setImage(owner.selectedImageFor(imageKind));
			
			if (event.widget != owner.leftButton()) resetButton(owner.leftButton());
			if (event.widget != owner.centerButton()) resetButton(owner.centerButton());
			if (event.widget != owner.rightButton()) resetButton(owner.rightButton());
			
			List selections = owner.getSelectedParts();
			CompoundCommand command = new CompoundCommand();
			Iterator it = selections.iterator();
			while(it.hasNext())
			{
				ColourableElement element = (ColourableElement) it.next();
				command.add(owner.alignCommand(element, imageKind));
			}
			
			owner.getCommandStack().execute(command);
		}
	}

	/**
	 * The button's data must hold an Integer image kind, which picks the unselected image that is
	 * restored here.
	 */
	private void resetButton(Button button)
	{
		button.setSelection(false);
		int buttonImage = ((Integer) button.getData()).intValue();
		button.setImage(owner.imageFor(buttonImage));
	}
}
