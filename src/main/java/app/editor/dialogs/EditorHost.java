package app.editor.dialogs;

import org.eclipse.swt.widgets.Control;

/**
 * A control whose layout follows a grid descriptor.
 */
public interface EditorHost {

	Control getControl();

	GridDescriptor getDescriptor();

	void setDescriptor(GridDescriptor descriptor);
}
