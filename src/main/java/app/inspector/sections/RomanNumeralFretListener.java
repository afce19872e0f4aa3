package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.editor.command.fretboard.FretboardChangeRomanNumeralFretNumbersCommand;
import app.model.Note;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This class is a selection listener to intercept the selection event on the Roman numerals
 * button.
 * <p>
 * It populates a CompoundCommand, filling it with the actual commands to perform the changes.
 */
class RomanNumeralFretListener extends SelectionAdapter
{
	/** The owner section of the widgets. */
	final NoteMarkerRulerSection owner;

	/** 
	 * Creates a new listener to toggle the use of Roman numerals for fret numbers.
	 * @param owner the owner of the button.
	 */
	RomanNumeralFretListener( NoteMarkerRulerSection owner )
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
		CompoundCommand command = new CompoundCommand( NoteMarkerRulerSection.getRomanNumeralsButton( owner ).getSelection() ?
				InspectorMessages.NoteMarkerRulerSection_commandUseRomanNumeralFretNumbers :
				InspectorMessages.NoteMarkerRulerSection_commandUseStandardFretNumbers );
		for( Object note : NoteMarkerRulerSection.getSelectionItems( owner ) )
		{
			command.add( new FretboardChangeRomanNumeralFretNumbersCommand( (Note) note, NoteMarkerRulerSection.getRomanNumeralsButton( owner ).getSelection() ) );
		}

		command.add( new CheckboxSelectionCommand( NoteMarkerRulerSection.getRomanNumeralsButton( owner ) ) );

		owner.getCommandStack().execute( command );
	}
}
