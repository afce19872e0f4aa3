/*
 * Handles the dialog's create-folder button. It asks for a folder name, creates that folder in the
 * workspace under the dialog's current parent container, then makes the new folder the parent
 * container and the tree selection. The parent container is read and written through
 * NdeSaveAsDialog's static accessors, so this state is shared with the dialog and its other
 * listeners. With no container chosen it only shows an information message. If creation fails, the
 * exception is printed and logged, and the parent container is left unchanged.
 */
package app.editor.dialogs;

import app.editor.EditorMessages;
import app.editor.EditorPlugin;

import java.text.MessageFormat;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.common.FolderNameValidator;
import app.common.NameInputDialog;

class CreateFolderListener extends SelectionAdapter {
    
    final NdeSaveAsDialog dialog;
    
    /**
     * Text placed before the target folder path in the logged error message.
     */
    private static final String FOLDER_ERROR_PREFIX = decode("");

    CreateFolderListener(NdeSaveAsDialog dia) {
        dialog = dia;
    }

    // Reverses the XOR masking of the embedded string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by character position modulo 5, so the five keys repeat every five
            // characters. intern() makes the result share the pooled instance of equal text.
            switch (i % 5) {
            case 0:
                key = 94;
                break;
            case 1:
                key = 76;
                break;
            case 2:
                key = 73;
                break;
            case 3:
                key = 82;
                break;
            default:
                key = 120;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        // Without a selected container there is nowhere to create the folder, so the user is told
        // and nothing is created.
        if (NdeSaveAsDialog.getParentContainer(dialog) == null) {
            MessageDialog.openInformation(dialog.getShell(), 
                    EditorMessages.NDESaveAsDialog_dialogCreateNewFolderErrorTitle, 
                    EditorMessages.NDESaveAsDialog_dialogCreateNewFolderErrorMessageNoSelection);
            return;
        } else {
            // The prompt shows the parent's full path, and the validator is given the same path so
            // the name is checked against that location.
            NameInputDialog nameInputDialog = new NameInputDialog(dialog.getShell(),
                EditorMessages.NDESaveAsDialog_dialogCreateNewFolderTitle,
                MessageFormat.format(EditorMessages.NDESaveAsDialog_dialogCreateNewFolderMessageEnterFolderName, NdeSaveAsDialog.getParentContainer(dialog).getFullPath()),
                null, new FolderNameValidator(NdeSaveAsDialog.getParentContainer(dialog).getFullPath()));
        
            if (nameInputDialog.open() == Window.OK) {
                String folderName = nameInputDialog.getInputName();
                // The name is appended to the parent's full path; for example, /proj/docs with
                // name img gives a path ending in img. getFolder only makes a handle, and nothing
                // exists yet.
                IPath path = NdeSaveAsDialog.getParentContainer(dialog).getFullPath().append(folderName + '/');
                IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(path);
            
                try {
                    // force is false, so creation fails if the file system is out of sync. local
                    // is true, so the folder is made on disk. No progress monitor is passed, and
                    // any failure goes to the catch below.
                    folder.create(false, true, null);
                    // The new folder becomes the save target only after creation succeeds. The
                    // true argument makes the tree reveal it as well as select it.
                    NdeSaveAsDialog.setParentContainer(dialog, folder);
                    NdeSaveAsDialog.getTreeViewer(dialog).setSelection(new StructuredSelection(NdeSaveAsDialog.getParentContainer(dialog)), true);
                } catch (CoreException e1) {
                    e1.printStackTrace();
                    
                    // Logs under the plugin id with the target path appended to
                    // FOLDER_ERROR_PREFIX and the exception attached.
                    EditorPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, EditorPlugin.getPluginId(), FOLDER_ERROR_PREFIX 
                            + path + "", e1));
                }
            }
        }
    }
}
