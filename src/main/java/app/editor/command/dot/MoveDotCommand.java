package app.editor.command.dot;

import app.editor.EditorMessages;
import app.dot.model.ArrowShape;
import app.model.BarreNode;
import app.dot.model.Cell;
import app.chords.model.EdgeModel;
import app.chords.model.ModelFactory;
import editor.commands.ElementCommand;

/**
 * Move a dot. Could be just changing a dot location, or could also be
 * converting between an open finger marker (no state) and a dot.
 */
public class MoveDotCommand extends ElementCommand {
	// key we use to attach a dot type
	private final static String dotKey;
	static {
		char[] data = "".toCharArray();
		for (int i = 0; i < data.length; i++) {
			int key;
			switch (i % 5) {
				case 0 :
					key = 26;
					break;
				case 1 :
					key = 21;
					break;
				case 2 :
					key = 52;
					break;
				case 3 :
					key = 88;
					break;
				default :
					key = 28;
					break;
			}
			data[i] = (char) (data[i] ^ key);
		}
		dotKey = new String(data).intern();
	}

	private final boolean enabled;
	private final Cell newState;
	private Cell oldState;
	private EdgeModel savedType;

	public MoveDotCommand(BarreNode dot, Cell newState) {
		super(EditorMessages.DotMoveCommand_name, dot);
		// a muted dot may only be moved to state 0
		this.newState = newState;
		enabled = dot.getEdge().getShape() != ArrowShape.X || newState.value == 0 || DeleteDotCommand.skipChecks;
	}

	public boolean canExecute() {
		return enabled;
	}

	public void execute() {
		if (!enabled)
			return;

		oldState = ((BarreNode) getElement()).getState();
		((BarreNode) getElement()).setState(newState);

		// when moving to open, remember the dot type as an attachment and
		// reset the dot type
		if (newState.value == 0 && oldState.value != 0) {
			savedType = ((BarreNode) getElement()).getEdge();
			((BarreNode) getElement()).setEdge(ModelFactory.createEdge());
			((BarreNode) getElement()).attach(dotKey, savedType);
		}

		// when moving away from open the reverse happens
		if (oldState.value == 0 && newState.value != 0) {
			savedType = ((BarreNode) getElement()).getEdge();
			EdgeModel attached = (EdgeModel) ((BarreNode) getElement()).getAttached(dotKey);
			((BarreNode) getElement()).setEdge(attached == null ? ModelFactory.defaultEdge() : attached);
			((BarreNode) getElement()).detach(dotKey);
		}
	}

	public void undo() {
		if (enabled) {
			((BarreNode) getElement()).setState(oldState);
			// moving back to open keeps the dot type for the next move away
			if (oldState.value == 0 && newState.value != 0)
				((BarreNode) getElement()).attach(dotKey, ((BarreNode) getElement()).getEdge());
			if (savedType != null)
				((BarreNode) getElement()).setEdge(savedType);
		}
	}
}
