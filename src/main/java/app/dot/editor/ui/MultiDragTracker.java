/*
 * Extends the GEF drag tracker so that dragging root dots also queues a prompt about updating the
 * roots. Before the move runs, performDrag groups the dragged ChildParts whose node is a root by
 * their group key. It also records each part's cell and appends a RootMoveCommand to the current
 * command, wrapping that command in a CompoundCommand when needed.
 */
package app.dot.editor.ui;

import app.dot.model.Cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.tools.DragEditPartsTracker;

/**
 * Drag tracker that, when root dots are moved, adds a command asking
 * whether the roots should be updated.
 */
class MultiDragTracker extends DragEditPartsTracker {
    final ChildPart owner;

    MultiDragTracker(ChildPart childPart, EditPart editPart) {
        super(editPart);
        this.owner = childPart;
    }

    @Override
    public void performDrag() {
        boolean flag = Preferences.controlFlag;
        ArrayList<EditPart> parts = new ArrayList<EditPart>();
        for (Object part : this.getOperationSet()) {
            parts.add((EditPart) part);
        }
        HashMap<Object, List<ChildPart>> groups = new HashMap<Object, List<ChildPart>>();
        // Cells are read before super.performDrag() runs the move, so this map keeps each root's
        // cell from before the drag.
        HashMap<ChildPart, Cell> cells = new HashMap<ChildPart, Cell>();
        for (EditPart editPart : parts) {
            if (editPart instanceof ChildPart) {
                ChildPart childPart = (ChildPart) editPart;
                if (childPart.getNode().isRoot()) {
                    List<ChildPart> list = groups.get(ChildPart.groupKeyOf(childPart));
                    if (list == null) {
                        list = new ArrayList<ChildPart>();
                        groups.put(ChildPart.groupKeyOf(childPart), list);
                    }
                    list.add(childPart);
                    cells.put(childPart, childPart.getNode().getCell());
                }
            }
        }
        if (!groups.isEmpty()) {
            CompoundCommand compoundCommand;
            // An existing compound is reused unless Preferences.controlFlag is set; otherwise the
            // current command is wrapped in a fresh compound, so the root command runs after the
            // move.
            if (this.getCurrentCommand() instanceof CompoundCommand && !flag) {
                compoundCommand = (CompoundCommand) this.getCurrentCommand();
            } else {
                compoundCommand = new CompoundCommand();
                compoundCommand.add(this.getCurrentCommand());
                this.setCurrentCommand(compoundCommand);
            }
            compoundCommand.add(new RootMoveCommand(groups, cells, compoundCommand));
        }
        // Called last so the move command, now including the root command, is what the base
        // tracker executes.
        super.performDrag();
    }
}
