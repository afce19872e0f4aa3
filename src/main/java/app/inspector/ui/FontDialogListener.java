/*
 * Opens a font dialog preset with the first selected element's font and colour, then turns the
 * choice into one compound command. The command holds a font change for every selected element,
 * steps that bring the name and size combos and the bold and italic checkboxes into line with the
 * new font, and a colour change.
 */
package app.inspector.ui;

import java.util.Iterator;
import java.util.List;

import app.inspector.colour.CheckboxSelectionCommand;
import app.inspector.colour.ComboSelectionCommand;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Shell;

import app.model.ColourableElement;

class FontDialogListener extends SelectionAdapter
{
	final FontSectionBase owner;
	private FontDialog fontDialog;
	
	FontDialogListener(FontSectionBase owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event)
	{
		List selections = owner.getSelectedParts();
		// The dialog is created once and reused on later presses.
		if (fontDialog == null)
		{
			Composite composite = owner.parentComposite();
			Shell shell = composite.getShell();
			fontDialog = new FontDialog(shell);
		}
		// Needs at least one selected element; an empty selection throws IndexOutOfBoundsException
		// here.
		ColourableElement part = (ColourableElement) selections.get(0);
		FontData fontData = owner.fontDataOf(part);
		RGB rgb = owner.rgbOf(part);
		
		fontDialog.setFontList(new FontData[]{ fontData });
		fontDialog.setRGB(rgb);
		
		// open returns null on cancel, so nothing runs then; otherwise a font list or a colour is
		// also required.
		if (fontDialog.open() != null && (fontDialog.getFontList() != null || fontDialog.getRGB() != null))
		{
			CompoundCommand compound = new CompoundCommand();
			FontData[] newFontData = fontDialog.getFontList();
			if ((newFontData != null))
			{
				Iterator it = selections.iterator();
				while(it.hasNext())
				{
					ColourableElement elem = (ColourableElement) it.next();
					// Only the first FontData of the chosen list is applied.
					compound.add(owner.fontCommand(elem, newFontData[0]));
				}
				
				// A name-combo step is added only when the combo has no selection or shows a
				// different name.
				if (!(owner.fontNameCombo().getSelectionIndex() != -1 && owner.fontNameCombo().getItem(owner.fontNameCombo().getSelectionIndex()).equals(newFontData[0].getName())))
				{
					compound.add(new ComboSelectionCommand(owner.fontNameCombo(), owner.fontNameCombo().getSelectionIndex(), owner.fontNameCombo().indexOf(newFontData[0].getName()), true));
				}
				String height = String.valueOf(newFontData[0].getHeight());
				if (!(owner.fontSizeCombo().getSelectionIndex() != -1 && owner.fontSizeCombo().getItem(owner.fontSizeCombo().getSelectionIndex()).equals(height)))
				{
					// A height missing from the size list, say 13 when it holds 12 and 14, is
					// appended first so indexOf can find it.
					if ((owner.fontSizeCombo().indexOf(height) == -1))
					{
						owner.fontSizeCombo().add(height);
					}
					compound.add(new ComboSelectionCommand(owner.fontSizeCombo(), owner.fontSizeCombo().getSelectionIndex(), owner.fontSizeCombo().indexOf(height), true));
				}
				
				// A checkbox is toggled only when its state differs from the new style's bit; for
				// example, a bold font with bold unchecked adds a bold toggle.
				if (((newFontData[0].getStyle() & SWT.BOLD) != 0) != owner.boldButton().getSelection())
				{
					compound.add(new CheckboxSelectionCommand(owner.boldButton(), true));
				}
				
				if (((newFontData[0].getStyle() & SWT.ITALIC) != 0) != owner.italicButton().getSelection())
				{
					compound.add(new CheckboxSelectionCommand(owner.italicButton(), true));
				}
			}
			
			RGB newRgb = fontDialog.getRGB();
			if ((newRgb != null))
			{
				// The preset colour is the old value, so the change is recorded from what the
				// dialog opened with.
				compound.add(owner.colourCommand(rgb, newRgb));
			}
			
			owner.getCommandStack().execute(compound);
		}
	}
}
