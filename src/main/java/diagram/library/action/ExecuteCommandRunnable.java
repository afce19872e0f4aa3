package diagram.library.action;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Executes a command with the host's resource path as parameter.
 */
class ExecuteCommandRunnable implements Runnable {
	
	/** The parameter. */
	private final IParameter parameter;
	
	/** The command. */
	private final Command command;
	final LibraryCommandHost owner;

	/**
	 * Instantiates a new execute command runnable.
	 *
	 * @param gtpcm the gtpcm
	 * @param parameter the parameter
	 * @param command the command
	 */
	ExecuteCommandRunnable(LibraryCommandHost gtpcm, IParameter parameter,
			Command command) {
		this.owner = gtpcm;
		this.parameter = parameter;
		this.command = command;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			final Parameterization[] parms = { new Parameterization(parameter,  LibraryCommandHost.getResource(owner).getFullPath().toPortableString()) };
			final ParameterizedCommand parmCommand = new ParameterizedCommand(command, parms);
			final IHandlerService handlerService = LibraryCommandHost.getHandlerService(owner);
			handlerService.executeCommand(parmCommand, null);
		} catch (NotDefinedException e) {
			LibraryCommandHost.handleError( owner, e );
		} catch (ExecutionException e) {
			LibraryCommandHost.handleError( owner, e );
		} catch (NotEnabledException e) {
			LibraryCommandHost.handleError( owner, e );
		} catch (NotHandledException e) {
			LibraryCommandHost.handleError( owner, e );
		}
	}
}
