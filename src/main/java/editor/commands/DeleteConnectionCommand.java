/*
 * Removes one connection from the model by disconnecting it, and undo reconnects the same object;
 * a null connection is rejected in the constructor.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.Connection2;

import org.eclipse.gef.commands.Command;

public class DeleteConnectionCommand extends Command {
	 private final Connection2 connection;

    public DeleteConnectionCommand(Connection2 connection) {
        if (connection == null) {
            throw new IllegalArgumentException();
        }
        this.setLabel(EditorMessages.ConnectionDeleteCommand_name);
        this.connection = connection;
    }

    public void execute() {
        this.connection.disconnect();
    }

    public void undo() {
        this.connection.connect();
    }
}
