/*
 * Handles the dialog's create-project button. It prompts for a name checked by
 * ProjectNameValidator, creates and opens that project in the workspace, then makes it the
 * dialog's parent container and selects it in the tree. If the prompt is cancelled, nothing
 * happens. If creating or opening fails, the exception is printed and logged, and the dialog's
 * parent container keeps its old value.
 */
package app.editor.dialogs;

import app.editor.EditorMessages;
import app.editor.EditorPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.common.NameInputDialog;
import app.common.ProjectNameValidator;

class CreateProjectListener extends SelectionAdapter {
  
    final NdeSaveAsDialog dialog;
    /**
     * Text placed before the project name in the logged error; the logged message ends with a
     * closing quote after the name.
     */
    private static final String PROJECT_ERROR_PREFIX = decode("");

    CreateProjectListener(NdeSaveAsDialog dialog) {
        this.dialog = dialog;
    }

    // Reverses the XOR masking of the embedded string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 84;
                break;
            case 1:
                key = 107;
                break;
            case 2:
                key = 89;
                break;
            case 3:
                key = 61;
                break;
            default:
                key = 53;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        // The validator is given no location, unlike the folder case, since projects sit directly
        // under the workspace root.
        NameInputDialog nameInputDialog = new NameInputDialog(dialog.getShell(), 
                EditorMessages.NDESaveAsDialog_dialogNewProjectTitle,
                EditorMessages.NDESaveAsDialog_dialogNewProjectEnterNameMessage, null, new ProjectNameValidator());
        
        if (nameInputDialog.open() == Window.OK) {
            String projectName = nameInputDialog.getInputName();
            IProject project = 
                    ResourcesPlugin.getWorkspace().getRoot().getProject(String.valueOf('/') + projectName);
            try {
                // A newly created project starts closed, so it is opened at once. Without open(),
                // its contents could not be reached when saving into it.
                project.create(null);
                project.open(null);
                // The project becomes the save target only after both create and open succeed. The
                // tree then selects and reveals it.
                NdeSaveAsDialog.setParentContainer(dialog, project);
                NdeSaveAsDialog.getTreeViewer(dialog).setSelection(new StructuredSelection(NdeSaveAsDialog.getParentContainer(dialog)), true);
            } catch (CoreException e1) {
                e1.printStackTrace();
                
                EditorPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, EditorPlugin.getPluginId(), PROJECT_ERROR_PREFIX 
                        + projectName + '\'', e1));
            }
        }
    }
}
