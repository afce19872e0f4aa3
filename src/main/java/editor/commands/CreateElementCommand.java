package editor.commands;

import app.editor.EditorMessages;
import app.core.model.ConnectionModel;
import app.core.model.ElementModel2;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A CreateElementCommand adds an element with the given bounds to a diagram.
 */
public class CreateElementCommand extends ElementCommand {
	/** the diagram */
	private final ConnectionModel diagram;
	
	private final Rectangle bounds;
	

	/**
	 * Instantiates a new CreateElementCommand.
	 * 
	 * @param element the handled element of this command
	 * @param diagram the diagram
	 * @param bounds the bounds to set
	 */
	public CreateElementCommand(final ElementModel2 element, final ConnectionModel diagram, final Rectangle bounds) {
		super(EditorMessages.DefaultModelElementCreateCommand_name, element);
		this.diagram = diagram;
		
		this.bounds = bounds;
		
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canExecute() {
		return getElement() != null && diagram != null && bounds!=null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void execute() {
		( (ElementModel2) getElement()).setLocation(bounds.getLocation());

		final Dimension size =bounds.getSize();
		if (size.width > 0 && size.height > 0) {
			( (ElementModel2) getElement()).setSize(size);	
		}

		redo();
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void redo() {
		diagram.addElement(getElement());
	}

	/**
	 * {@inheritDoc}
	 */
	public void undo() {
		diagram.removeElement(getElement());
	}
}
