package app.inspector.ui;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.ui.views.properties.tabbed.ISection;

/**
 * Interface to be implmented by custom properties page sections.
 */
public interface CommandSection extends ISection, CommandStackProvider {

    /**
     * Set the command stack for this section.
     *
     * @param commandStack Command stack
     */
    void setCommandStack(CommandStack commandStack);

    /**
     * Get the command stack of this section.
     *
     * @return Command stack
     */
    CommandStack getCommandStack();

}
