/*
 * Pastes copies of the edit parts held in the shared CommandStack2 contents into a target diagram,
 * and can undo that paste. canExecute accepts only a non-empty EditPart selection whose models are
 * all ElementModel2. execute clones each model (and a container's ports) with ModelCloner, offsets
 * and clamps its location, adds it to the target, then has ModelUtil copy the connections among
 * the clones. Static maps and stacks shared by all instances remember where each original was last
 * pasted, what each paste created, and the last selection and target, so repeated pastes step
 * outward and undo restores the earlier selection. setTarget and setSelectionManager must be
 * called before execute or undo.
 */
package editor.commands;

import app.core.common.clipboard.CommandStack2;
import app.core.selection.Selectable;
import app.editor.EditorMessages;
import app.editor.dialogs.ContentsEditor;
import app.core.model.Connection2;
import app.core.model.ConnectionModel;
import app.core.model.ContainerModel;
import app.core.model.ElementModel;
import app.core.model.ElementModel2;
import app.core.model.ModelCloner;
import app.core.model.ModelUtil;
import app.core.model.Port;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * A PasteElementsCommand copies elements from the selection and pastes them into
 * the target diagram.
 * 
 */
public class PasteElementsCommand extends Command {
	/**
	 * Pixels each repeat paste moves right and down; undo moves the remembered point back by the
	 * same amount. For example, a model at (100,50) pasted into its own diagram lands at (112,62),
	 * and pasting the same selection again lands at (124,74), if both stay inside the target.
	 */
	private static final int PASTE_OFFSET = 12;

	/** map of copy to original */
	private final Map copyMap;
	/** we remember the positions of paste locations */
	private static final Map pasteLocations = new HashMap();
	/** a stack of created elements (to get proper undo) */
	private static final Stack selectionHistory = new Stack();
	/**
	 * One entry per execute, holding the set of connections that paste created.
	 */
	private static final Stack connectionHistory = new Stack();
	/** this command's own created elements and connections, taken out of the history on undo */
	private Set copies;
	/**
	 * Connections found on the copies after cloning; undo disconnects each one.
	 */
	private Set newObjects;
	/** The last selection we've copied */
	private static List lastCopied;
	
	private ConnectionModel target;
	/**
	 * Target of the most recent execute of any instance; when it matches this target, the offset
	 * is applied even if the copied parts came from another diagram.
	 */
	private static ConnectionModel lastTarget;
	/**
	 * Receives the new selection after execute and after undo.
	 */
	private ContentsEditor selectionManager;

	/**
	 * Instantiates a new PasteElementsCommand.
	 */
	public PasteElementsCommand() {
		super(EditorMessages.PasteCommand_name);
		// Maps each copy to its original, for elements and for copied ports alike; undo uses it to
		// find the original's paste location.
		copyMap = new HashMap();
	}

	/**
	 * sets the diagram to which the copied elements should be moved.
	 * 
	 * @param target
	 */
	public void setTarget(ConnectionModel target) {
		this.target = target;
	}

	/**
	 * {@inheritDoc}
	 */

	public boolean canExecute() {
		final CommandStack2 stack = CommandStack2.getDefault();
		final Selectable selection = stack.getContents();

		// The contents type must be exactly EditPart.class, and an empty selection cannot be
		// pasted.
		boolean result = selection.getType() == EditPart.class && !selection.getElements().isEmpty();

		if (result) {
			// Stops at the first edit part whose model is not an ElementModel2, since execute
			// casts every model to that type.
			for (Iterator iterator = selection.getElements().iterator(); iterator.hasNext();) {
				EditPart editPart = (EditPart) iterator.next();
				if (!(editPart.getModel() instanceof ElementModel2)) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() {
		// Takes this paste's set out of the shared history first, so the peek below yields the
		// previous paste's copies.
		selectionHistory.remove(copies);
		for (Iterator iterator = copies.iterator(); iterator.hasNext();) {
			ElementModel2 se = (ElementModel2) iterator.next();

			target.removeElement(se);
			// The copy's original is the key to its remembered paste point, which is moved back in
			// place so the next paste of that original lands where this one did.
			final Point p = (Point) pasteLocations.get(copyMap.remove(se));
			if (p != null) {
				p.translate(-PASTE_OFFSET, -PASTE_OFFSET);
			}
		}
		// Also drops the port entries, which the loop above never removes.
		copyMap.clear();

		connectionHistory.remove(newObjects);
		for (final Iterator iterator = newObjects.iterator(); iterator.hasNext();) {
			( (Connection2 ) iterator.next()).disconnect();

		}
		// With no earlier paste left, the originally copied edit parts are selected again.
		if (selectionHistory.isEmpty()) {
			selectionManager.setSelection((EditPart[]) lastCopied.toArray(new EditPart[] {}));
		} else {
			selectionManager.setSelection((Collection) selectionHistory.peek());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		// collect all copied elements in this file.
		copies = new HashSet();

		final List selection = CommandStack2.getDefault().getContents().getElements();
		// A selection that differs element-wise from the last one resets all remembered points, so
		// offsets start again from the originals' positions.
		if (!selection.equals(lastCopied)) {
			// clear paste locations
			pasteLocations.clear();
		}

		final ModelCloner ct = new ModelCloner();
		for (final Iterator iterator = selection.iterator(); iterator.hasNext();) {
			final EditPart editPart = (EditPart) iterator.next();
			Object model = editPart.getModel();
			ElementModel2 copy = (ElementModel2) ct.copy((ElementModel2) model);
			copyMap.put(copy, model);

			// Ports are copied one by one, attached to the container copy and entered in copyMap
			// so that connections to them can be cloned too.
			if (model instanceof ContainerModel) {
				final ContainerModel container = (ContainerModel) model;
				final ContainerModel containerCopy = (ContainerModel) copy;
				for (final java.util.Iterator iterator2 = container.getPorts().iterator(); iterator2.hasNext();) {
					final Port port = (Port) iterator2.next();
					Port portCopy = (Port) ct.copy(port);
					portCopy.setContainer(containerCopy);
					containerCopy.addPort(portCopy);
					copyMap.put(portCopy, port);
				}

			}

			final Point pasteLocation;
			// On a repeat paste the remembered point is the start, unless
			// TypedElementCommand.enabled is set, which always starts from the original's own
			// location.
			if (pasteLocations.containsKey(model)) {
				final Point oldPasteLocation = (Point) pasteLocations.get(model);
				pasteLocation = TypedElementCommand.enabled ? ((ElementModel2) model).getLocation() : oldPasteLocation;
			} else {
				pasteLocation = ((ElementModel2) model).getLocation();
			}
			final Point point = new Point(pasteLocation);
			// The first selected part's parent decides for every element whether this is a paste
			// back into the source diagram.
			final EditPart parent = ((EditPart) selection.get(0)).getParent();
			// The first paste into a different diagram keeps the original coordinates unchanged.
			if ((parent != null && parent.getModel() == target) || lastTarget == target) {
				point.translate(PASTE_OFFSET, PASTE_OFFSET);
			}

			adjustToBounds(copy, point);

			copy.setLocation(point);
			// The copy's final location becomes the starting point for the next paste of the same
			// original.
			pasteLocations.put(model, copy.getLocation());
			target.addElement(copy);
			copies.add(copy);
		}

		// clone all connections between copied objects
		final Map connectionClones = new HashMap();
		// Reverses copyMap into original-to-copy pairs, keeping only originals that are
		// ElementModel, as ModelUtil.copyConnections expects.
		for (final Iterator i = copyMap.entrySet().iterator(); i.hasNext();) {
			final Map.Entry entry = (Map.Entry) i.next();
			if (entry.getValue() instanceof ElementModel) {
				connectionClones.put((ElementModel) entry.getValue(), (ElementModel) entry.getKey());
			}
		}

		ModelUtil.copyConnections(connectionClones);
		newObjects = new HashSet();
		// A connection between two copies appears in both the source and the target lists, but the
		// set holds it only once.
		for (final Iterator i = connectionClones.values().iterator(); i.hasNext();) {
			final ElementModel elementModel = (ElementModel) i.next();
			// add all connections to the history of new objects
			newObjects.addAll(elementModel.getSourceConnections());
			newObjects.addAll(elementModel.getTargetConnections());
		}

		// update history
		lastTarget = target;
		selectionManager.setSelection(copies);

		selectionHistory.push(copies);
		connectionHistory.push(newObjects);
		// Kept for the next execute's comparison, and for undo when the history is empty.
		lastCopied = selection;
	}

	/**
	 * If the copy would reach or pass the target's right or bottom edge, it is moved to end 40
	 * pixels inside that edge. For example, with a target 800 wide, a copy 100 wide and x = 750,
	 * 850 >= 800, so x becomes 800 - 100 - 40 = 660.
	 */
	private void adjustToBounds(final ElementModel2 copy, final Point point) {
		final Dimension targetSize = target.getSize();
		final Dimension copySize = copy.getSize();
		if (point.x + copySize.width >= targetSize.width) {
			point.x = targetSize.width - copySize.width - 40;
		}
		if (point.y + copySize.height >= targetSize.height) {
			point.y = targetSize.height - copySize.height - 40;
		}
	}

	public void setSelectionManager(ContentsEditor selectionManager) {
		this.selectionManager = selectionManager;
	}

}
