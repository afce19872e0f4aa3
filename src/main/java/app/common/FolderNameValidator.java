package app.common;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Accepts a folder name that the workspace allows and that is not taken in the parent container.
 */
public class FolderNameValidator implements IInputValidator {

	private final IPath parent;

	public FolderNameValidator(IPath parent) {
		this.parent = parent;
	}

	public String isValid(String name) {
		IStatus status = ResourcesPlugin.getWorkspace().validateName(name, IResource.FOLDER);
		if (!status.isOK()) {
			return status.getMessage();
		}
		IPath path = parent.append(name);
		if (ResourcesPlugin.getWorkspace().getRoot().exists(path)) {
			return path.toString();
		}
		return null;
	}
}
