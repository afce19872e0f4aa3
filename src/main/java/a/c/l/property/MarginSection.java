/*
 * Shows a margin text field for the selected legends and turns edits into undoable commands.
 * createControls builds the field without listeners. refresh fills it with the margin shared by
 * all selected legends, or leaves it blank when they differ, and then attaches the verify, focus
 * and default-selection listeners. Losing focus or pressing Enter calls applyText, which sets the
 * typed margin on every selected legend and adds a TextValueCommand that sets the field's text on
 * undo and redo.
 */
package a.c.l.property;

import editor.command.textelement.TextElementMarginCommand;
import app.inspector.InspectorMessages;
import app.platform.DisplaySettings;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.NullSelection;
import app.model.Legend;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Margin section for the selected legends.
 *
 */
public class MarginSection extends BasePropertySection {

	private Text textField;
	
	/**
	 * Each listener is created once and kept, so refresh can remove and re-add the same instance
	 * and the field never holds two copies.
	 */
	private final VerifyListener verifyListener = new MarginVerifyListener(this);
	private final SelectionListener selectionListener = new DefaultSelectionListener(this);
	private final FocusListener focusListener = new FocusLostListener(this);
	
	/**
	 * When non-zero, the loops of these sections take their first element
	 * without checking hasNext() first.
	 */
	public static int guardValue = 0;
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage)
	{
		boolean guardCheck = MarginSection.guardValue != 0;
		
		super.createControls(parent, tabbedPropertySheetPage);
		
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.marginTop = 4;
		layout.spacing = 3;
		composite.setLayout(layout);
		
		Section section = tabbedPropertySheetPage.getWidgetFactory().createSection(
				composite, Section.TITLE_BAR | Section.EXPANDED);
		section.setText(InspectorMessages.MarginSection_title);
		FormData sectionData = new FormData();
		sectionData.left = new FormAttachment(0, 5);
		sectionData.right = new FormAttachment(100, -4);
		section.setLayoutData(sectionData);
		
		Composite client = tabbedPropertySheetPage.getWidgetFactory().createComposite(section);
		FormLayout clientLayout = new FormLayout();
		clientLayout.marginWidth = 8;
		clientLayout.spacing = 2;
		client.setLayout(clientLayout);
		
		textField = getWidgetFactory().createText(client, "", SWT.SINGLE);
		FormData textData = new FormData();
		// The field starts 90 pixels from the left edge, leaving that width for the label, which
		// is attached to the field's left side and centred on it vertically.
		textData.left = new FormAttachment(0, 90);
		if (DisplaySettings.compactLayout) {
			textData.top = new FormAttachment(0, -4);
		}
		textData.width = 32;
		
		textField.setLayoutData(textData);
		
		Label label = getWidgetFactory().createLabel(
				client, InspectorMessages.MarginSection_labelMargin);
		FormData labelData = new FormData();
		labelData.left = new FormAttachment(0, 0);
		labelData.right = new FormAttachment(textField, -5);
		labelData.top = new FormAttachment(textField, 0, SWT.CENTER);
		label.setLayoutData(labelData);
		
		section.setClient(client);
		
		if (guardCheck) {
			sharedCount++;
		}
	}
		
	public void refresh()
	{
		boolean guardCheck = MarginSection.guardValue != 0;
		
		if (!isInputChanged()) {
			return;
		}
		
		// Determine the first margin value and check whether that exists for all legends:
		int foundValue = -1;
		boolean skipCheck = guardCheck;
		// With the guard off, the first legend sets foundValue, later legends are compared, and
		// the first mismatch resets it to -1 and stops. Margins 5, 5, 5 give 5; margins 5, 8 give
		// -1, shown as an empty field.
		for (Iterator it = getSelectedParts().iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			Legend part = (Legend)it.next();
			if (foundValue == -1) {
				foundValue = part.getMargin();
				if (!guardCheck) {
					continue;
				}
			}
			if (foundValue != part.getMargin()) {
				foundValue = -1;
				if (!guardCheck) {
					break;
				}
			}
		}
		
		// Do not fire events on changing the content text
		textField.removeVerifyListener(verifyListener);
		// Detaches the listeners so the programmatic setText is not checked by the verify listener
		// and does not trigger an apply; this is also where they are attached for the first time.
		textField.removeFocusListener(focusListener);
		textField.removeSelectionListener(selectionListener);
		
		textField.setText((foundValue == -1) ? "" : String.valueOf(foundValue));
		
		textField.addVerifyListener(verifyListener);
		textField.addFocusListener(focusListener);
		textField.addSelectionListener(selectionListener);
		
		resetInputChanged();
	}
	
	/**
	 * Creates command for setting the current margin value for any selected part.  
	 */
	protected void applyText() {
		boolean skipCheck = MarginSection.guardValue != 0;
		
		// A blank field, such as the one refresh shows for mixed margins, issues no command.
		if (textField.getText().length() == 0) {
			return;
		}
		
		// The first legend's margin is what the text field returns to on undo, even when the
		// others held different values.
		List elements = getSelectedParts();
		// Use the first element as reference:
		int oldValue = ((Legend)elements.get(0)).getMargin();
		// Integer.parseInt throws NumberFormatException when the text is not a valid int, such as
		// a digit string beyond int range.
		int newValue = Integer.parseInt(textField.getText());
		
		// If every legend already has the typed margin, for example margins 6, 6 and text 6,
		// nothing runs; margins 4, 6 with text 6 still produce commands for both.
		if (elements.stream().allMatch(part -> ((Legend) part).getMargin() == newValue)) {
			return;
		}
		
		CompoundCommand commands = new CompoundCommand();
		for (Iterator it = elements.iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			Legend part = (Legend)it.next();
			
			// Each legend adds a margin command followed by a TextValueCommand, and all of them
			// run as one compound step.
			commands.add(new TextElementMarginCommand(part, newValue));
			// Keeps the text field in step on undo and redo:
			commands.add(new TextValueCommand(this, oldValue, newValue));
		}
		
		getCommandStack().execute(commands);
	}
	
	@Override
	protected BaseSelection createHelper() {
		return new NullSelection();
	}
	
	@Override
	protected Collection getModelItems() {
		// The legends come from getSelectedParts, not from this collection.
		return Collections.EMPTY_LIST;
	}
	
	static Text getTextField(MarginSection s) {
		// Package accessor that lets TextValueCommand reach the private field.
		return s.textField;
	}
}
