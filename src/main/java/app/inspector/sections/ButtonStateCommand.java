package app.inspector.sections;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Button;

/**
 * This class represents the action of selecting one of two radio buttons.
 * <p>
 * The command requires a reference to both Buttons, because the selected button is switched
 * on execute and undo.
 */
class ButtonStateCommand extends Command
{
	/** The adapter that creates this command. */
	final InstrumentRadioAdapter owner;
	/** The button selected on execute. */
	private final Button onButton;
	/** The button selected on undo. */
	private final Button offButton;

	/** 
	 * Create a command that will select the given buttons.
	 * @param owner the adapter that creates this command.
	 * @param onButton the button to select on execute.
	 * @param offButton the button to select on undo.
	 */
	ButtonStateCommand( final InstrumentRadioAdapter owner, final Button onButton, final Button offButton )
	{
		this.owner = owner;
		this.onButton = onButton;
		this.offButton = offButton;
	}

	/**
	 * Selects the on button.
	 */
	public void execute()
	{
		FretboardMarkerDotsSection.setSelectedButton( InstrumentRadioAdapter.getOwner( owner ), onButton );
	}

	/**
	 * Selects the off button.
	 */
	public void undo()
	{
		FretboardMarkerDotsSection.setSelectedButton( InstrumentRadioAdapter.getOwner( owner ), offButton );
	}
}
