/*
 * Toggles one font style bit for all selected elements. The new font is derived from the first
 * selected element's font and applied to every element as one compound command.
 */
package app.inspector.ui;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;

import app.model.ColourableElement;

class StyleToggleListener extends SelectionAdapter
{
	final FontSectionBase owner;
	private final int styleMask;
	
	public StyleToggleListener(FontSectionBase owner, int styleMask)
	{
		this.owner = owner;
		this.styleMask = styleMask;
	}

	public void widgetSelected(SelectionEvent event)
	{
		List selections = owner.getSelectedParts();
		
		// Needs at least one selected element, or get(0) throws.
		ColourableElement sel = (ColourableElement) selections.get(0);
		FontData data = owner.fontDataOf(sel);
		// XOR flips only the mask bits; for example, a bold font (SWT.BOLD, 1) toggled with
		// SWT.ITALIC (2) gives style 3, bold italic.
		int newStyle = data.getStyle() ^ styleMask;
		
		// Name and height also come from the first element, so the other elements take its face
		// and size too.
		FontData newFontData = new FontData(data.getName(), data.getHeight(), newStyle);
		CompoundCommand command = new CompoundCommand();
		Iterator it = selections.iterator();
		while(it.hasNext())
		{
			ColourableElement element = (ColourableElement) it.next();
			command.add(owner.fontCommand(element, newFontData));
		}
		owner.getCommandStack().execute(command);
	}
}
