/*
 * Text property section for a fretboard title. The base TextPropertySection reads the current
 * value through readValue and writes changes through createSetCommand, both of which cast to Note.
 * The text field wraps over several lines, and its height depends on the display resolution.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.ui.TextPropertySection;
import app.platform.DisplaySettings;
import app.editor.command.fretboard.ModifyFretboardTitleCommand;
import app.model.Element;
import app.model.Note;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

public class FretboardTitleSection extends TextPropertySection
{
	/**
	 * Creates the command that sets the title of the given item.
	 */
	protected Command createTitleCommand(Note element, String title)
	{
		return new ModifyFretboardTitleCommand(element, title);
	}
	
	protected String getTitle(Note item)
	{
		// Returns the note's own title, unlike getTitle(), which returns the section heading.
		return item.getTitle();
	}

	@Override
	protected String getTitle()
	{
		return InspectorMessages.FretboardTitleTextSection_fretboardTitle;
	}
	
	@Override
	protected int getTextStyle()
	{
		return SWT.WRAP | SWT.MULTI;
	}
	
	@Override
	protected int getTextHeight()
	{
		// 60 px on high-resolution displays, 45 px otherwise.
		return DisplaySettings.highResolution ? 60 : 45;
	}
	
	/**
	 * Created once per section, so the same listener instance is returned on every call.
	 */
	private final PropertyChangeListener titleListener = new TitleChangeListener(this);
	
	@Override
	protected PropertyChangeListener getSelectionListener()
	{
		return titleListener;
	}
	
	@Override
	protected String readValue(Element el)
	{
		// Assumes the element is a Note, and other element types fail the cast. createSetCommand
		// below makes the same assumption.
		return getTitle((Note)el);
	}
	
	@Override
	protected Command createSetCommand(Element elem, String value)
	{
		return createTitleCommand((Note)elem, value);
	}
	
	/**
	 * Package-level access to the inherited text field for helper classes in this package.
	 */
	static Text getTextWidget(FretboardTitleSection target)
	{
		return target.textField;
	}
}
