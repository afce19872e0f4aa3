package app.common;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Accepts a project name that the workspace allows and that no project has yet.
 */
public class ProjectNameValidator implements IInputValidator {

	public String isValid(String name) {
		IStatus status = ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT);
		if (!status.isOK()) {
			return status.getMessage();
		}
		if (ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists()) {
			return name;
		}
		return null;
	}
}
