package app.inspector.sections;

import app.inspector.colour.ColourTarget;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.gef.commands.Command;

/**
 * This class represents the action of setting a flag on all given colour targets.
 */
class SetNoteFlagsCommand extends Command
{
	/** The new state of the flag. */
	private final boolean value;

	/** A collection of all the targets to change. */
	private final Collection notes;

	/**
	 * Constructor for the SetNoteFlagsCommand.
	 * @param notes the ColourTargets to change.
	 * @param value the new state of the flag.
	 */
	public SetNoteFlagsCommand( final Collection notes, final boolean value )
	{
		this.notes = notes;
		this.value = value;
	}

	/**
	 * Executes the command by iterating the targets and applying the flag.
	 */
	@Override
	public void execute()
	{
		for( Iterator iterator = notes.iterator(); iterator.hasNext(); /* nothing */ )
		{
			final ColourTarget target = (ColourTarget) iterator.next();
			if( !target.isDisposed2() )
			{
				target.setEnabled2( value );
			}
		}
	}

	/**
	 * Undoes the command by iterating the targets and applying the inverse flag.
	 */
	@Override
	public void undo()
	{
		for( Iterator iterator = notes.iterator(); iterator.hasNext(); /* nothing */ )
		{
			final ColourTarget target = (ColourTarget) iterator.next();
			if( !target.isDisposed2() )
			{
				target.setEnabled2( !value );
			}
		}
	}
}
