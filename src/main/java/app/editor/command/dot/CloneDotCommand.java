/*
 * Undoable command that copies a group of dots into new cells on the same diagram. Callers
 * register each original dot and its target cell through addEntry before the command runs. execute
 * copies every original with a ModelCloner, puts each copy in its target cell and records it
 * against its original. It then passes the original-to-copy map to ModelUtil.relink, and only
 * after that adds the copies to the diagram. Undo resets each copy and removes it from the
 * diagram.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.dot.model.Cell;
import app.chords.model.DiagramModel;
import app.core.model.ModelCloner;
import app.core.model.ModelUtil;
import editor.commands.ElementCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.gef.commands.Command;

public class CloneDotCommand extends Command {
	private final DiagramModel fretboard;
	/**
	 * Maps each original dot to the cell its copy will occupy. Because the map is keyed by dot, a
	 * second addEntry for the same dot replaces the earlier cell.
	 */
	private final Map bindings;
	/**
	 * Maps each original dot to its copy. Another execute, such as the one GEF's default redo
	 * performs, overwrites these entries instead of adding to them.
	 */
	private Map clones;

	public CloneDotCommand(DiagramModel model) {
		super(EditorMessages.DotCloneCommand_name);
		fretboard = model;
		bindings = new HashMap();
		clones = new HashMap();

		boolean temp = DeleteDotCommand.skipChecks;
		if(ElementCommand.pasteFlag)
			DeleteDotCommand.skipChecks = !temp;
	}

	public void addEntry(BarreNode from, Cell to) {
		bindings.put(from, to);
	}

	public void execute() {
		boolean temp = DeleteDotCommand.skipChecks;
		ModelCloner copier = new ModelCloner();
		if(temp)
			ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
		boolean first = temp;
		for (Iterator entries = bindings.entrySet().iterator(); first || entries.hasNext(); first = false) {
			Map.Entry entry = (Map.Entry) entries.next();
			BarreNode dot = (BarreNode) copier.copy((BarreNode) entry.getKey());
			dot.setState((Cell) entry.getValue());
			clones.put((BarreNode) entry.getKey(), dot);
		}
		// Relinking waits until the loop has finished, so every copy exists before any of them is
		// added.
		ModelUtil.relink(clones);
		first = temp;
		for (Iterator ls = clones.values().iterator(); first || ls.hasNext(); first = false) {
			BarreNode dot = (BarreNode) ls.next();
			fretboard.addNode(dot);
		}
	}

	public int entryCount() {
		return bindings.size();
	}

	public boolean canUndo() {
		// Undo is offered only once an execute has produced at least one copy; with no entries
		// added, nothing can be undone.
		return !clones.isEmpty();
	}

	public void undo() {
		boolean temp = DeleteDotCommand.skipChecks;
		boolean first = temp;
		for (Iterator ls = clones.values().iterator(); first || ls.hasNext(); first = false) {
			BarreNode dot = (BarreNode) ls.next();
			dot.reset();
			fretboard.removeNode(dot);
		}
	}
}
