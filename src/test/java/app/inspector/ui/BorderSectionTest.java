/*
 * Tests the border section on a Legend text element without a workbench. The section's private
 * checkbox, thickness field and colour radio buttons are injected by reflection. The Legend's edit
 * part is handed in with a proxy workbench part, and each control is driven with SWT events. The
 * test checks the model and the border drawn on the figure from a ShownPage. It also checks that
 * three undos on the stack return every value and remove the compound border.
 */
package app.inspector.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.core.model.BorderColourFollows;
import app.dot.editor.ui.ShownPage;
import app.model.Legend;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BorderSectionTest {

	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void theBorderControlsShowThickenAndRecolourTheTextElementsBorderUndoably() throws Exception {
		BorderPropertySection section = new BorderPropertySection();
		// createControls needs the workbench's page: the section's own widgets, put in its fields
		Button show = new Button(shell, SWT.CHECK), background = new Button(shell, SWT.RADIO);
		Text thickness = new Text(shell, SWT.SINGLE);
		// Each pair names a private field and the widget put into it; only the background radio is
		// kept in a variable, since it is the one clicked.
		Object[][] widgets = { { "enableButton", show }, { "thicknessText", thickness },
				{ "foregroundButton", new Button(shell, SWT.RADIO) }, { "backgroundButton", background } };
		for (Object[] w : widgets) {
			Field field = BorderPropertySection.class.getDeclaredField((String) w[0]);
			field.setAccessible(true);
			field.set(section, w[1]);
		}
		Legend text = new Legend();
		text.setFont(new FontData("Sans", 10, SWT.NORMAL)); // as the palette makes it
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return null;
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(text);
		CommandStack stack = new CommandStack();
		section.setCommandStack(stack);
		// The proxy answers equals by identity and returns null for every other method, which is
		// enough for setInput here.
		section.setInput((IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IWorkbenchPart.class },
				(proxy, method, args) -> method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0]) : null),
				new StructuredSelection(part));
		section.refresh();
		IFigure box = new ShownPage(shell, text).figure(text);
		assertFalse(box.isOpaque(), "a new text element is transparent");
		// With no border painted, the checkbox is clear and the thickness field is disabled and
		// shows 1.
		assertFalse(show.getSelection() || thickness.getEnabled());
		assertEquals("1", thickness.getText());

		show.setSelection(true);
		show.notifyListeners(SWT.Selection, new Event());
		assertTrue(text.getPaintBorder() && thickness.getEnabled());
		// The text with a unit is refused and the field keeps 1, so only a number can be entered.
		thickness.setText("3 px");
		assertEquals("1", thickness.getText());
		thickness.setText("3");
		// Enter applies 3, which reaches the figure as the width of the outer LineBorder inside a
		// CompoundBorder.
		thickness.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(3, text.getBorderLineThickness().intValue());
		assertEquals(3, ((LineBorder) ((CompoundBorder) box.getBorder()).getOuterBorder()).getWidth(), "the border drawn");
		background.setSelection(true);
		background.notifyListeners(SWT.Selection, new Event());
		assertEquals(BorderColourFollows.BACKGROUND, text.getBorderColourFollows());
		// Three undos reverse the colour source, the thickness and the border's visibility in that
		// order; the last also removes the CompoundBorder from the figure.
		stack.undo();
		stack.undo();
		stack.undo();
		assertEquals(BorderColourFollows.FOREGROUND, text.getBorderColourFollows());
		assertEquals(1, text.getBorderLineThickness().intValue());
		assertFalse(text.getPaintBorder());
		assertFalse(box.getBorder() instanceof CompoundBorder);
	}
}
