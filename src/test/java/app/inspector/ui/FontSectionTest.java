package app.inspector.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.ShownPage;
import app.inspector.sections.FretboardFontSection;
import app.model.Note;

import java.lang.reflect.Field;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class FontSectionTest {

	@Test
	void aSizeChosenFromTheListGivesAFretboardWithoutFontTheDefaultFontAtThatSizeOnTheFigure() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		Note fretboard = new Note();
		fretboard.setTitle("C");
		ShownPage shown = new ShownPage(shell, fretboard);
		FretboardFontSection section = new FretboardFontSection();
		// createControls needs the Properties view's page: the section's size combo, put in its field
		Combo sizes = new Combo(shell, SWT.DROP_DOWN);
		Field field = FontSectionBase.class.getDeclaredField("sizeCombo");
		field.setAccessible(true);
		field.set(section, sizes);
		sizes.setItems(new String[] { "10", "16" });
		sizes.select(0);
		sizes.addVerifyListener(new NumericVerifyListener(section));
		CommandStack stack = new CommandStack();
		section.setCommandStack(stack);
		shown.select(section, fretboard);
		IFigure title = (IFigure) shown.figure(fretboard).getChildren().get(0);

		sizes.select(1); // GTK deletes the old size before it puts the new one in
		new FontSizeSelectionListener(section).widgetSelected(null);
		assertEquals(16, fretboard.getTitleFont().getHeight());
		assertEquals(16, title.getFont().getFontData()[0].getHeight());
		stack.undo();
		assertNull(fretboard.getTitleFont());
		shell.dispose();
	}
}
