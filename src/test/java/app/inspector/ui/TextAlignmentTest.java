/*
 * Checks that the text-element section's alignCommand gives a command whose execute sets a
 * legend's alignment and whose undo puts back the alignment the legend had before.
 */
package app.inspector.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import a.c.l.property.TextElementFontSection;
import app.model.Legend;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

class TextAlignmentTest {

	@Test
	void theTextFontSectionAlignsATextElementUndoably() {
		Legend legend = new Legend();
		legend.setAlignment(SWT.LEFT);
		FontSectionBase section = new TextElementFontSection();
		// The command is run by hand rather than through a stack, so execute and undo are tested
		// on their own.
		Command right = section.alignCommand(legend, SWT.RIGHT);
		right.execute();
		assertEquals(SWT.RIGHT, legend.getAlignment());
		right.undo();
		assertEquals(SWT.LEFT, legend.getAlignment());
	}
}
