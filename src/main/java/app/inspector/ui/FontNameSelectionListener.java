/*
 * Applies the font name chosen in the section's name combo to every selected element as one
 * compound command on the section's command stack, so the change undoes in one step. Default
 * selection and plain selection run the same path.
 */
package app.inspector.ui;

import app.model.ColourableElement;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;

class FontNameSelectionListener implements SelectionListener {

	final FontSectionBase fontSectionBase;

	FontNameSelectionListener(FontSectionBase fontSectionBase) {
		this.fontSectionBase = fontSectionBase;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent selectionEvent) {
		applyName();
	}

	@Override
	public void widgetSelected(SelectionEvent selectionEvent) {
		applyName();
	}
	

	private void applyName() {
		boolean useAlternate = BaseSelection.useAlternate;
		// list.get(0) needs at least one selected element, and getItem needs the combo to have a
		// selected item.
		List list = fontSectionBase.getSelectedParts();
		final ColourableElement colourableElement = (ColourableElement)list.get(0);
        FontData fontData = fontSectionBase.getFontData(colourableElement);
		// Only the name changes, while height and style come from the first element. With Arial 10
		// bold first and Courier chosen, every element gets Courier 10 bold, whatever its own size
		// was.
		FontData fontData2 = new FontData(FontSectionBase.getNameCombo(fontSectionBase).getItem(FontSectionBase.getNameCombo(fontSectionBase).getSelectionIndex()), fontData.getHeight(), fontData.getStyle());

		CompoundCommand compoundCommand = new CompoundCommand();
		Iterator iterator = list.iterator();
		// Alternates between the end check and adding the next element's command.
		boolean checkNext = useAlternate ? false : true;
		while (true) {
			if (checkNext) {
				if (!iterator.hasNext()) {
					fontSectionBase.getCommandStack().execute(compoundCommand);
					return;
				}
				checkNext = false;
			} else {
				ColourableElement colourableElement2 = (ColourableElement)iterator.next();
				Command command = fontSectionBase.createFontCommand(colourableElement2, fontData2);
				compoundCommand.add(command);
				checkNext = true;
			}
		}
	}
	
}
