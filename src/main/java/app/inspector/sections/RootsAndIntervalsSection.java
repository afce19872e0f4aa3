/*
 * Property section with two checkboxes for the selected notes: highlight root notes, and draw note
 * labels on open strings, plus a warning decoration on the first checkbox. createControls builds
 * the widgets and then the decoration. refresh copies the selection into both checkboxes with
 * their listeners detached: a box is ticked only when every note has that property. applySelection
 * writes the open-strings checkbox to every selected note as one compound command and then
 * re-evaluates the warning. Other package classes reach it and the private widgets through static
 * accessors.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ButtonLabelFactory;
import app.inspector.colour.CheckboxSelectionCommand;
import app.inspector.ui.NullSelection;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

import app.editor.command.fretboard.FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand;
import app.platform.DisplaySettings;
import app.model.Note;

public class RootsAndIntervalsSection extends BasePropertySection 
{
	/**
	 * Created with the section; drawListener is also handed to the button factory in
	 * createControls, so it is attached from the moment the button exists.
	 */
	private final SelectionListener rootListener = new ApplyAllListener(this);
	private final SelectionListener drawListener = new ResetSectionListener(this);
	private Button showRootNotesButton;
	private Button drawOpenStringsButton;
	private ControlDecoration warningDecoration;
	/**
	 * Decoded once at class load; names the workbench shared image used by the warning decoration.
	 */
	private static final String warningImageKey = decodeString("".toCharArray());

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) 
	{
		super.createControls(parent, tabbedPropertySheetPage);
		
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout parentLayout = new FormLayout();
		parentLayout.marginLeft = 3;
		// The top margin is 1 pixel only when the adjusted layout is on and layoutLevel is at
		// least 6; for example, adjustedLayout true with layoutLevel 5 gives 3.
		parentLayout.marginTop = DisplaySettings.adjustedLayout && DisplaySettings.layoutLevel>=6 ? 1 : 3;
		parentLayout.marginBottom = 3;
		composite.setLayout(parentLayout);
	
		Section section = getWidgetFactory().createSection(composite, Section.TITLE_BAR | Section.EXPANDED);	
		section.setText(InspectorMessages.RootsAndIntervalsSection_title);
		FormData formData2 = new FormData();
		formData2.left = new FormAttachment(0,5);
		// The right edge is attached only in adjusted layout; otherwise it is left null.
		formData2.right = DisplaySettings.adjustedLayout ? new FormAttachment(100,-4) : null;
		formData2.top = new FormAttachment(0);
		section.setLayoutData(formData2);
	
		Composite backgroundComposite = getWidgetFactory().createComposite(section);
		backgroundComposite.setLayout(new FormLayout());
	
		showRootNotesButton = getWidgetFactory().createButton(backgroundComposite, InspectorMessages.RootsAndIntervalsSection_buttonHighlightRootNotes, SWT.CHECK);
		FormData formData3 = new FormData();
		formData3.left = new FormAttachment(0, 5);
		formData3.top = new FormAttachment(0);
		showRootNotesButton.setLayoutData(formData3);
		
		Composite buttonComposite = getWidgetFactory().createComposite(backgroundComposite);
		// Two-column grid with no spacing; its vertical margin is -1 in compact layout and 1
		// otherwise.
		GridLayoutFactory.swtDefaults().margins(0, DisplaySettings.compactLayout ? -1 : 1).spacing(0, 0).numColumns(2).applyTo(buttonComposite);
		GridDataFactory.swtDefaults().span(2, 1).applyTo(buttonComposite);
		
		// The factory returns an array whose first element is the checkbox; only that element is
		// used here.
		Object[] buttons = ButtonLabelFactory.createButtonWithLabel(buttonComposite, SWT.CHECK, getWidgetFactory(), InspectorMessages.RootsAndIntervalsSection_butonDrawNotesIntervalsOnOpenStringsText, drawListener);
		drawOpenStringsButton = (Button) buttons[0];
		drawOpenStringsButton.setToolTipText(InspectorMessages.RootsAndIntervalsSection_butonDrawNotesIntervalsOnOpenStringsTooltip);
		
		FormData formData5 = new FormData();
		formData5.left = new FormAttachment(0, 5);
		formData5.top = new FormAttachment(showRootNotesButton);
		buttonComposite.setLayoutData(formData5);
		
		section.setClient(backgroundComposite);
		
		// Must run after showRootNotesButton exists, because the decoration is attached to it.
		createWarning();
	}
	
	protected  void createWarning()
	{
		warningDecoration = createWarningDecoration(showRootNotesButton);
	}

	private ControlDecoration createWarningDecoration(Control control)
	{
		ControlDecoration decoration = new ControlDecoration(control , SWT.LEFT);
		decoration.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(warningImageKey));
		decoration.setDescriptionText(WarningMessages.noRootSetWarning);
		return decoration;
	}
	
	@Override
	public void refresh()
	{
		if(!isInputChanged())
	        return;
		
		// The same collection drives both checkboxes and the warning.
		Collection combinedSelection = getSelectedParts();
		
		showRootNotesButton.removeSelectionListener(rootListener);
		// allRootNotes returns true for an empty selection, so with nothing selected the checkbox
		// shows as ticked.
		showRootNotesButton.setSelection(allRootNotes(combinedSelection));
		showRootNotesButton.addSelectionListener(rootListener);
		
		drawOpenStringsButton.removeSelectionListener(drawListener);
		drawOpenStringsButton.setSelection(allOpenStringNotes(combinedSelection));
		drawOpenStringsButton.addSelectionListener(drawListener);
		
		updateWarning(combinedSelection);
		
		resetInputChanged();
	}
	
	/**
	 * With the shared flag false, the decoration is hidden when the checkbox is unticked or the
	 * selection is empty, and shown otherwise.
	 */
	protected void updateWarning(Collection combinedSelection) 
	{
		boolean flag = AbstractFollowFretboardTitleFontSection.enabled;
		if (!showRootNotesButton.getSelection())
		{
			warningDecoration.hide();
			if (!flag)
				return;
		}
		if (SelectionUtil.isEmpty(combinedSelection))
		{
			warningDecoration.hide();
			if (!flag)
				return;
		}
		warningDecoration.show();
	}

	/**
	 * Stops at the first note without root highlighting; an empty collection yields true. Every
	 * element is cast to Note.
	 */
	private boolean allRootNotes(Collection selectedParts)
	{
		for(Iterator i = selectedParts.iterator(); i.hasNext();)
		{
			Note note = (Note)i.next();
			if(!note.isRootHighlighted())
				return false;
		}

		return true;
	}
	
	/**
	 * Same scan as allRootNotes, but for drawing on open strings; also true when the collection is
	 * empty.
	 */
	private boolean allOpenStringNotes(Collection selectedParts)
	{
		for(Iterator i = selectedParts.iterator(); i.hasNext();)
		{
			Note note = (Note)i.next();
			if(!note.isDrawnOnOpenStrings())
				return false;
		}

		return true;
	}
	
	/**
	 * Builds one compound with a command per selected note, setting each to the open-strings
	 * checkbox state. The checkbox command is added last, and the whole compound is executed on
	 * the stack.
	 */
	private void applySelection()
	{
		List selectedParts = getSelectedParts();
		CompoundCommand cmd = new CompoundCommand();
		Note note;
		for(Iterator i = selectedParts.iterator(); i.hasNext();)
		{
			note = (Note)i.next();
			FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand command = new FretboardSetShowNoteMarkerLabelsOnOpenStringsCommand(note, drawOpenStringsButton.getSelection());
			cmd.add(command);
		}
		cmd.add(new CheckboxSelectionCommand(drawOpenStringsButton));
		getCommandStack().execute(cmd);
		// The warning is re-evaluated only after the command has run, against the same list.
		updateWarning(selectedParts);
	}
	
	@Override
	protected Collection getModelItems()
	{
		// This section exposes no colour targets.
		return Collections.emptyList();
	}

	@Override
	protected BaseSelection createHelper()
	{
		// Uses a NullSelection helper.
		return new NullSelection();
	}
	 
	    // Decodes a string constant by XORing every character with a rotating key.
	    private static String decodeString (char[] chars)
	    {
	        // The mask repeats every five characters; for example, index 8 gives 8 % 5 = 3, so
	        // that character is XORed with 9.
	        for (int i=0;i<chars.length;i++)
	        {
	        	switch (i%5)
	        	{
	        	case 0: chars[i]^=113;break;
	        	case 1: chars[i]^=61;break;
	        	case 2: chars[i]^=61;break;
	        	case 3: chars[i]^=9;break;
	        	default:chars[i]^=36;break;
	        	}
	        }
	        return new String (chars).intern();
	    }

	static Collection getNotes(RootsAndIntervalsSection section) {
		return section.getSelectedParts();
	}

	static Button getShowRootButton(RootsAndIntervalsSection section) {
		return section.showRootNotesButton;
	}

	/**
	 * Stores nothing; it only re-evaluates the warning against the given notes.
	 */
	void setNotes(Collection notes) {
		updateWarning(notes);
	}

	static void applySelectionOf(RootsAndIntervalsSection section) {
		section.applySelection();
	}
}
