package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.editor.command.fretboard.FretboardChangeShowFrByFretNumbersCommand;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This class is a selection listener to intercept the selection event on the "Fr" by fret
 * numbers button.
 * <p>
 * It populates a CompoundCommand, filling it with the actual commands to perform the changes.
 */
class ShowFrFretNumbersListener extends SelectionAdapter
{
	/** The owner section of the widgets. */
	final NoteMarkerRulerSection owner;

	/** 
	 * Creates a new listener to toggle showing "Fr" by the fret numbers.
	 * @param owner the owner of the button.
	 */
	ShowFrFretNumbersListener( NoteMarkerRulerSection owner )
	{
		this.owner = owner;
	}

	/**
	 * Pushes the required command onto the CommandStack.
	 * @param e the selection event to process.
	 */
	@Override
	public void widgetSelected( SelectionEvent e )
	{
		CompoundCommand command = new CompoundCommand( NoteMarkerRulerSection.getFrByFretButton( owner ).getSelection() ?
				InspectorMessages.NoteMarkerRulerSection_commandSetShowFrByFretNumbers :
				InspectorMessages.NoteMarkerRulerSection_commandClearShowFrByFretNumbers );
		for( Object note : NoteMarkerRulerSection.getSelectionItems( owner ) )
		{
			command.add( new FretboardChangeShowFrByFretNumbersCommand( (Note) note, NoteMarkerRulerSection.getFrByFretButton( owner ).getSelection() ) );
		}

		command.add( new CheckboxSelectionCommand( NoteMarkerRulerSection.getFrByFretButton( owner ) ) );

		owner.getCommandStack().execute( command );
	}
}
