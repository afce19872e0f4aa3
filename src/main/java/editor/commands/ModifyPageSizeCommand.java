/*
 * Changes the page size of a ConnectionModel element as an undoable step, saving the previous size
 * when it executes.
 */
package editor.commands;

import app.core.PageSize;
import app.editor.EditorMessages;
import app.core.model.ConnectionModel;

public class ModifyPageSizeCommand extends ElementCommand {
	private final PageSize newPageSize;
    private PageSize oldPageSize;

    public ModifyPageSizeCommand(ConnectionModel element, PageSize newPageSize) {
        super(EditorMessages.ModifyPageSizeCommand_name, element);
        this.newPageSize = newPageSize;
    }

    /**
     * A null new size disables the command.
     */
    public boolean canExecute() {
        return newPageSize != null;
    }

    public void execute() {
        // The previous size is read at execute time, so undo restores whatever was current then.
        this.oldPageSize = ((ConnectionModel) getElement()).getPageSize();
        ((ConnectionModel) getElement()).setPageSize(newPageSize);
    }

    public void undo() {
        ((ConnectionModel) getElement()).setPageSize(this.oldPageSize);
    }
}
