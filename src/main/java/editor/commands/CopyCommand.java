/*
 * Puts the selected element edit parts on the shared clipboard as an EditPartList, leaving the
 * model untouched. collectParts must run before canExecute or execute, because both read the list
 * it builds.
 */
package editor.commands;

import app.core.common.clipboard.CommandStack2;
import app.editor.EditorMessages;
import app.editor.dialogs.EditPartList;
import app.core.model.ElementModel2;
import app.core.model.PageMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

public class CopyCommand extends Command {
	private List parts;

    public CopyCommand() {
        super(EditorMessages.CopyCommand_name);
    }

    /**
     * Keeps edit parts whose model is an ElementModel2 but not a PageMarker; the edit parts
     * themselves are stored, not their models.
     */
    public void collectParts(List collection) {
        parts = new ArrayList();
        for (Iterator itr = collection.iterator(); itr.hasNext();) {
            EditPart part = (EditPart) itr.next();
            Object model = part.getModel();
            if (model instanceof ElementModel2)
                if (!(model instanceof PageMarker)) {				
                    parts.add(part);
                }
        }
    }

    public boolean canExecute() {
        if (parts.isEmpty()) {
            return false;
        }
        return true;
    }

    public void execute() {
        // The clipboard is only replaced when something was collected.
        if (!parts.isEmpty()) CommandStack2.getDefault().setContents(new EditPartList(parts));
    }
}
