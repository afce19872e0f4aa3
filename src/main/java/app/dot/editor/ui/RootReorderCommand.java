/*
 * Reorders the shared compound command's list in place, reaching it through RootMoveCommand's
 * static accessors, so that undo and redo handle the root changes in the right order.
 */
package app.dot.editor.ui;

import org.eclipse.gef.commands.Command;

/**
 * Moves the root changes to the front of the compound command on execute
 * and to its end on undo.
 */
class RootReorderCommand extends Command {
    final RootMoveCommand owner;

    RootReorderCommand(RootMoveCommand rootMoveCommand) {
        this.owner = rootMoveCommand;
    }

    @Override
    public void execute() {
        // After execute the list reads this command, the root changes, then the rest. Compound
        // undo runs backwards, so root changes are undone after the move; this undo then moves
        // them and itself to the end, restoring the original order for redo.
        RootMoveCommand.compoundOf(this.owner).getCommands().removeAll(RootMoveCommand.movedPartsOf(this.owner));
        RootMoveCommand.compoundOf(this.owner).getCommands().addAll(0, RootMoveCommand.movedPartsOf(this.owner));
        RootMoveCommand.compoundOf(this.owner).getCommands().remove(this);
        RootMoveCommand.compoundOf(this.owner).getCommands().add(0, this);
    }

    public void undo() {
        RootMoveCommand.compoundOf(this.owner).getCommands().removeAll(RootMoveCommand.movedPartsOf(this.owner));
        RootMoveCommand.compoundOf(this.owner).getCommands().addAll(RootMoveCommand.movedPartsOf(this.owner));
        RootMoveCommand.compoundOf(this.owner).getCommands().remove(this);
        RootMoveCommand.compoundOf(this.owner).getCommands().add(this);
    }
}
