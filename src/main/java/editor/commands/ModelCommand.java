/*
 * Abstract base for commands that work on one container model, which subclasses set and read
 * through protected accessors.
 */
package editor.commands;

import app.core.model.ContainerModel;

import org.eclipse.gef.commands.Command;

public abstract class ModelCommand extends Command {
	private ContainerModel model;

    public ModelCommand(String label) {
        super(label);
    }

    protected void setModel(ContainerModel model) {
        this.model = model;
    }

    protected ContainerModel getModel() {
        return model;
    }
}
