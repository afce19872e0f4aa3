/*
 * Font and colour section for the fretboard title. It wires two colour listeners, one for the
 * background and one for the text colour, and adapts the base class's element-typed hooks to Note
 * getters and commands. createControls wraps the base controls in a titled, expanded form section.
 * getItems gives sibling listeners in the package access to the selected parts.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.FontSectionBase;
import app.inspector.ui.NullSelection;
import app.editor.command.fretboard.ModifyFretboardTitleFontCommand;
import app.core.editor.parts.commands.SetFontSizeCommand;
import app.model.ColourableElement;
import app.model.Note;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class FretboardFontSection extends FontSectionBase
{
	@Override
	protected ColorPropertyListener createFretboardContent(ColorChooserControl control)
	{
		// The section is passed both as the owner and as the CommandStackProvider, so colour
		// commands run on this section's stack.
		return new FretboardColourItems(this, control, this);
	}
	
	@Override
	protected ColorPropertyListener createMarkerContent(ColorChooserControl control)
	{
		return new FretboardMarkerItems(this, control, this);
	}
	
	/**
	 * Wraps a font change for one note in a command, so the change goes through the command stack
	 * and can be undone.
	 */
	protected Command createFontCommand(Note item, FontData font)
	{
		return new ModifyFretboardTitleFontCommand(item, font);
	}

	protected RGB getFontColour(Note item)
	{
		return item.getFontColour();
	}

	protected RGB getSecondaryColour(Note item)
	{
		return item.getSecondaryColour();
	}

	protected FontData getFont(Note item)
	{
		return item.getFontData();
	}
	
	@Override
	protected BaseSelection createHelper()
	{
		return new NullSelection();
	}
	
	@Override
	protected Collection getModelItems()
	{
		return Collections.emptyList();
	}
	
	/**
	 * Size changes use a shared SetFontSizeCommand rather than a fretboard-specific command.
	 */
	protected Command createSizeCommand(Note item, int size)
	{
		return new SetFontSizeCommand(item, size);
	}
	
	@Override
	protected boolean isFontSection()
	{
		return true;
	}
	
	protected int getSize(Note item)
	{
		return item.getFontSize();
	}
	
	@Override
	protected RGB getFontColourForRange(ColourableElement el)
	{
		// Each range hook casts to Note, so every element given to these hooks must be a Note. Any
		// other ColourableElement fails the cast.
		return getFontColour((Note)el);
	}

	@Override
	protected RGB getSecondaryColourForRange(ColourableElement el)
	{
		return getSecondaryColour((Note)el);
	}
	
	@Override
	protected Command createFontCommandForRange(ColourableElement elem, FontData font)
	{
		return createFontCommand((Note)elem, font);
	}
	
	@Override
	protected FontData getFontForRange(ColourableElement el)
	{
		return getFont((Note)el);
	}
	
	@Override
	protected int getSizeForRange(ColourableElement el)
	{
		return getSize((Note)el);
	}
	
	@Override
	protected Command createSizeCommandForRange(ColourableElement elem, int size)
	{
		return createSizeCommand((Note)elem, size);
	}
	
	/**
	 * Places the base controls inside a titled section.
	 *
	 * @see
	 * org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.
	 * eclipse.swt.widgets.Composite,org.eclipse.ui.views
	 * .properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(
			Composite parent,
			TabbedPropertySheetPage page)
	{
		// add title to custom section
		final Composite inParent = page.getWidgetFactory().createFlatFormComposite(parent);
		// Outer layout with 4 px top margin and no right margin or spacing.
		final FormLayout layout = new FormLayout();
		layout.marginRight = 0;
		layout.marginTop = 4;
		layout.spacing = 0;
		inParent.setLayout(layout);

		// Created with a title bar and in the expanded state.
		final Section section = page.getWidgetFactory().createSection(inParent, Section.TITLE_BAR | Section.EXPANDED);

		section.setText(InspectorMessages.FretboardTitleFontSection_sectionTitle);

		final FormData data = new FormData();
		// FormAttachment(0, 5) means 0% of the parent width plus 5 px, and (100, -4) below means
		// the right edge minus 4 px, so the section stretches with the parent.
		data.left = new FormAttachment(0, 5);
		data.top = new FormAttachment(0, 8);
		data.right = new FormAttachment(100, -4);
		section.setLayoutData(data);

		// The client composite must be a child of the section before setClient is called.
		final Composite composite = page.getWidgetFactory().createComposite(section);
		FormLayout layout2 = new FormLayout();

		layout2.marginWidth = 3;
		layout2.marginTop = 3;
		layout2.marginBottom = 0;
		layout2.marginHeight = 0;
		layout2.spacing = 0;
		composite.setLayout(layout2);
		
		// The base controls are built into the inner composite first, then that composite becomes
		// the section's client.
		super.createControls(composite, page);
		
		section.setClient(composite);
	}
	
	/**
	 * Static package-level accessor used by FretboardColourItems and FretboardMarkerItems to reach
	 * the section's selected parts.
	 */
	static List getItems(FretboardFontSection target)
	{
		return target.getSelectedParts();
	}
}
