/*
 * Asks the user whether moved root notes should be made roots again, and on yes adds root-change
 * commands to the compound command that holds the move. For each group it adds a
 * ChangeIsRootCommand, with true and the cell recorded before the drag, for parts whose node's
 * cell is still on the instrument. It then adds a RootReorderCommand.
 */
package app.dot.editor.ui;

import app.editor.EditorMessages;
import app.editor.command.dot.ChangeIsRootCommand;
import app.model.BarreNode;
import app.dot.model.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

class RootMoveCommand extends Command {
    private final Map groups;
    private final Map modelsByPart;
    private final CompoundCommand compound;
    private final List movedParts;
    /**
     * Set after the first execute, so a redo never shows the dialog or adds commands again.
     */
    private boolean executed;

    public RootMoveCommand(Map groups, Map modelsByPart, CompoundCommand compoundCommand) {
        super();
        this.groups = groups;
        this.modelsByPart = modelsByPart;
        this.compound = compoundCommand;
        this.movedParts = new ArrayList();
    }

    @Override
    public void execute() {
        boolean flag = Preferences.controlFlag;
        // Singular or plural wording depends on the number of groups, not of parts.
        String title = (this.groups.size() == 1) ? EditorMessages.DotEditPart_dialogRootNoteMovedTitle : EditorMessages.DotEditPart_dialogRootNotesMovedTitle;
        String question = (this.groups.size() == 1) ? EditorMessages.DotEditPart_dialogRootNoteMovedUpdateRootQuestion : EditorMessages.DotEditPart_dialogRootNotesMovedUpdateRootsQuestion;
        if (!this.executed && MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, question)) {
            for (Object group : this.groups.values()) {
                for (Object part : (List) group) {
                    ChildPart childPart = (ChildPart) part;
                    BarreNode barreNode = childPart.getNode();
                    // Parts whose node's cell lies outside the instrument after the move get no
                    // root change.
                    if (barreNode.getDiagram().getInstrument().contains(barreNode.getCell())) {
                        ChangeIsRootCommand changeIsRootCommand = new ChangeIsRootCommand(barreNode, true, (Cell)this.modelsByPart.get(childPart));
                        this.movedParts.add(changeIsRootCommand);
                        this.compound.add(changeIsRootCommand);
                        // at most one root change per group
                        if (!flag) break;
                    }
                }
            }
            // Added whenever the user answers yes, even if no root change qualified.
            RootReorderCommand rootReorderCommand = new RootReorderCommand(this);
            this.compound.add(rootReorderCommand);
        }
        this.executed = true;
    }

    static CompoundCommand compoundOf(RootMoveCommand command) {
        return command.compound;
    }

    static List movedPartsOf(RootMoveCommand command) {
        return command.movedParts;
    }
}
