/*
 * Extends the generic element delete so that removing a fretboard also detaches the connections
 * attached to its dots, and undoing the delete attaches them again. execute records, for each dot,
 * the non-empty collections returned by getEdges and getOtherEdges, then hands over to redo. redo
 * and undo each call the superclass first and act on the recorded collections only when isRemoved
 * reports the matching state.
 */
package app.editor.command.fretboard;

import app.model.BarreNode;
import app.diagram.page.Connection;
import app.chords.model.DiagramModel;
import editor.commands.DeleteElementCommand;
import editor.commands.ElementCommand;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A delete command for a fretboard that also updates the edges of the
 * fretboard's dots when it is redone or undone.
 */
public class FretboardMultiCommand extends DeleteElementCommand {
	/**
	 * Maps each dot to the non-empty collection its getEdges returned during execute.
	 */
	private Map firstGroups = new HashMap();
	/**
	 * Maps each dot to the non-empty collection its getOtherEdges returned during execute.
	 */
	private Map secondGroups = new HashMap();

	public FretboardMultiCommand(DiagramModel fretboard) {
		super(fretboard);
		boolean temp = ModifyFretboardTitleCommand.flipped;
		if(ElementCommand.pasteFlag)
			ModifyFretboardTitleCommand.flipped = !temp;
	}

	public void execute() {
		boolean temp = ModifyFretboardTitleCommand.flipped;
		boolean first = temp;
		for (Iterator dots = ((DiagramModel) getElement()).getNodes().iterator(); first || dots.hasNext(); first = false) {
			BarreNode dot = (BarreNode) dots.next();
			// The returned collection is stored by reference, so later redo and undo calls work on
			// these same collection objects.
			Collection edge = dot.getEdges();
			if (!edge.isEmpty())
				firstGroups.put(dot, edge);
			Collection edge2 = dot.getOtherEdges();
			if (!edge2.isEmpty())
				secondGroups.put(dot, edge2);
		}
		// Sending the first run through redo gives it the same steps as every later redo: the
		// superclass delete, then detaching the recorded connections.
		redo();
	}

	public void redo() {
		boolean temp = ModifyFretboardTitleCommand.flipped;
		super.redo();
		// Connections are detached only if the superclass reports that the fretboard was removed.
		if (isRemoved()) {
			boolean first = temp;
			for (Iterator ls = firstGroups.values().iterator(); first || ls.hasNext(); first = false) {
				redoAll((Collection) ls.next());
			}
			first = temp;
			for (Iterator ls = secondGroups.values().iterator(); first || ls.hasNext(); first = false) {
				redoAll((Collection) ls.next());
			}
		}
	}

	public void undo() {
		boolean temp = ModifyFretboardTitleCommand.flipped;
		super.undo();
		// Connections are reattached only after the superclass has restored the fretboard.
		if (!isRemoved()) {
			boolean first = temp;
			for (Iterator ls = firstGroups.values().iterator(); first || ls.hasNext(); first = false) {
				undoAll((Collection) ls.next());
			}
			first = temp;
			for (Iterator ls = secondGroups.values().iterator(); first || ls.hasNext(); first = false) {
				undoAll((Collection) ls.next());
			}
		}
	}

	/**
	 * Calls attach on every connection in the collection.
	 */
	private void undoAll(Collection connections) {
		boolean temp = ModifyFretboardTitleCommand.flipped;
		boolean first = temp;
		for (Iterator ls = connections.iterator(); first || ls.hasNext(); first = false) {
			((Connection) ls.next()).attach();
		}
	}

	/**
	 * Calls detach on every connection in the collection.
	 */
	private void redoAll(Collection connections) {
		boolean temp = ModifyFretboardTitleCommand.flipped;
		boolean first = temp;
		for (Iterator ls = connections.iterator(); first || ls.hasNext(); first = false) {
			((Connection) ls.next()).detach();
		}
	}
}
