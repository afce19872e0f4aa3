/*
 * Exposes a GEF command stack to callers such as the colour row listeners.
 */
package app.inspector.ui;

import org.eclipse.gef.commands.CommandStack;

public interface CommandStackProvider {
    CommandStack getCommandStack();
}
