/*
 * Applies the size typed in the section's size text to every selected element as one compound
 * command, keeping the first element's font name and style. An empty field does nothing. A
 * positive size builds and executes the command, while zero or a negative size is written to
 * standard error instead.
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

class FontSizeSelectionListener implements SelectionListener {
	
	final FontSectionBase fontSectionBase;
	
	FontSizeSelectionListener(FontSectionBase fontSectionBase) {
		this.fontSectionBase = fontSectionBase;
	}

	private final static String errorPrefix = "";
	
	@Override
	public void widgetDefaultSelected(SelectionEvent selectionEvent) {
		applySize();
	}

	@Override
	public void widgetSelected(SelectionEvent selectionEvent) {
		applySize();
	}

	private void applySize() {
		boolean useAlternate = BaseSelection.useAlternate;
		if (FontSectionBase.getSizeText(fontSectionBase).getText().length() == 0) {
			return;
		}
		// Text that isn't a decimal integer makes Integer parsing throw NumberFormatException
		// before any command is built.
		int size = new Integer(FontSectionBase.getSizeText(fontSectionBase).getText()).intValue();
		if (size > 0) {
			List list = fontSectionBase.getSelectedParts();
			FontData fontData = fontSectionBase.getFontData((ColourableElement)list.get(0));
			// For example, text 12 with the first element at Arial 10 italic gives Arial 12 italic
			// for all selected elements.
			FontData fontData2 = new FontData(fontData.getName(), size, fontData.getStyle());
	
			CompoundCommand compoundCommand = new CompoundCommand();
			Iterator iterator = list.iterator();
			// Alternates between the end check and adding the next element's command.
			boolean checkNext = useAlternate ? false : true;
			while (true) {
				if (checkNext) {
					if (!iterator.hasNext()) {
						fontSectionBase.getCommandStack().execute(compoundCommand);
						if (useAlternate) break;
						return;
					}
					checkNext = false;
				} else {
					ColourableElement colourableElement = (ColourableElement)iterator.next();
					// The size change goes through createFontCommand with the whole FontData, not
					// through a size-specific command.
					Command command = fontSectionBase.createFontCommand(colourableElement, fontData2);
					compoundCommand.add(command);
					checkNext = true;
				}
			}
		}
		System.err.println(new StringBuilder(errorPrefix).append(size).toString()); 
	}

}
