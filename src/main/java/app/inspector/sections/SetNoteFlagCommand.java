package app.inspector.sections;

import app.model.Note;

import org.eclipse.gef.commands.Command;

/**
 * This class represents the action of setting a flag of a Note.
 */
class SetNoteFlagCommand extends Command
{
	/** The listener that creates this command. */
	final FretboardSelectionListener owner;
	/** The note to modify. */
	private final Note note;

	/** 
	 * Create a command that will modify the given note.
	 * @param owner the listener that creates this command for a Note object.
	 * @param note the note to modify.
	 */
	SetNoteFlagCommand( final FretboardSelectionListener owner, final Note note )
	{
		this.owner = owner;
		this.note = note;
	}

	/**
	 * Sets the flag.
	 */
	public void execute()
	{
		FretboardSelectionListener.getOwner( owner ).setNoteFlag( note, true );
	}

	/**
	 * Clears the flag.
	 */
	public void undo()
	{
		FretboardSelectionListener.getOwner( owner ).setNoteFlag( note, false );
	}

}
