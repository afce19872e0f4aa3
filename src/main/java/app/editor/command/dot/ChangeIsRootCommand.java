/*
 * Sets or clears the root flag on a dot and remembers which dot was root, for undo. Without a key,
 * execute scans the diagram's dots for the current root before changing the flag. With a key, undo
 * looks the root up by that key instead. redo only sets the flag again.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.dot.model.Cell;

import java.util.Iterator;

import editor.commands.ElementCommand;

public final class ChangeIsRootCommand extends ElementCommand {
	private final boolean isRoot;
	private final Cell rootKey;
	
	private BarreNode root;
	
	public ChangeIsRootCommand(final BarreNode element, final boolean isRoot) {
		this(element, isRoot, null);
	}
	
	public ChangeIsRootCommand(final BarreNode element, final boolean isRoot, final Cell rootKey) {
		super(EditorMessages.DotChangeIsRootCommand_name, element);
		
		this.isRoot = isRoot;
		this.rootKey = rootKey;
	}
	
	@Override
	public void execute() {
		// The scan keeps the last root dot met in iteration order, which may be this element
		// itself.
		if (this.rootKey == null) {
			final Iterator i = ((BarreNode) this.getElement()).getDiagram().getDots().iterator();
			while (i.hasNext()) {
				final BarreNode current = (BarreNode) i.next();
				if (current.isRoot()) {
					this.root = current;
				}
			}
		}
		
		((BarreNode) this.getElement()).setRoot(this.isRoot);
	}
	
	@Override
	public void undo() {
		if (this.rootKey != null) {
			this.root = ((BarreNode) this.getElement()).getDiagram().getDot(this.rootKey);
		}
		
		// No root was found or looked up, so undo just inverts the flag on this element.
		if (this.root == null) {
			((BarreNode) this.getElement()).setRoot(!this.isRoot);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		this.root.setRoot(true);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).setRoot(this.isRoot);
	}
}
