/*
 * Extends the GEF Tool contract with calls to enable and disable a tool.
 */
package app.editor.dialogs;

import org.eclipse.gef.Tool;

public interface ToolActions extends Tool {
    public void enable();
    public void disable();
}
