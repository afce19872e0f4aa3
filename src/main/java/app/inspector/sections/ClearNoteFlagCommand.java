package app.inspector.sections;

import app.model.Note;

import org.eclipse.gef.commands.Command;

/**
 * This class represents the action of clearing a flag of a Note.
 */
class ClearNoteFlagCommand extends Command
{
	/** The adapter that creates this command. */
	final FretboardSelectionAdapter owner;
	/** The note to modify. */
	private final Note note;

	/** 
	 * Create a command that will modify the given note.
	 * @param owner the adapter that creates this command for a Note object.
	 * @param note the note to modify.
	 */
	ClearNoteFlagCommand( final FretboardSelectionAdapter owner, final Note note )
	{
		this.owner = owner;
		this.note = note;
	}

	/**
	 * Clears the flag.
	 */
	public void execute()
	{
		FretboardSelectionAdapter.getOwner( owner ).setNoteFlag( note, false );
	}

	/**
	 * Sets the flag.
	 */
	public void undo()
	{
		FretboardSelectionAdapter.getOwner( owner ).setNoteFlag( note, true );
	}

}
