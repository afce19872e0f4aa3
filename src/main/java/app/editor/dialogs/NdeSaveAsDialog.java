/*
 * A save-as dialog that lets the user pick a workspace location in a tree and type a file name,
 * then hands back the full file path through getResultPath. The target container is held in dir.
 * The static accessors at the end of the class give the package's listener classes access to dir,
 * the tree, validation and the OK button. isInputValid checks the name and container and sets the
 * error message, and its result drives the OK button. setInitialPath must be called before the
 * dialog is opened to preselect a location and name. On OK, the supported extension is added if
 * missing, an existing file brings up an overwrite question, and the path is stored just before
 * closing.
 */
package app.editor.dialogs;

import app.editor.EditorMessages;
import editor.commands.ElementCommand;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class NdeSaveAsDialog extends TitleAreaDialog {
    
    /**
     * Tree whose input is the workspace root; its selection shows the save location.
     */
    private TreeViewer treeViewer;
    /**
     * Path given through setInitialPath. It may name a file or a container, and null means nothing
     * is preselected.
     */
    private IPath inputSelect;
    /**
     * Result path, written only in okPressed right before closing; it stays null otherwise.
     */
    private IPath outputSelect;
    private Text fileText;
    /**
     * Workspace listener registered in createContents and removed again in close.
     */
    private IResourceChangeListener listener;
    /**
     * Suffix the typed name is tested against before the extension is appended on focus loss.
     */
    private static final String EXTENSION_SUFFIX = decode("");
    /**
     * Extension that okPressed adds to the result path when the path does not already have it.
     */
    public static final String SupportedExtension = decode("");
    /**
     * Container the file will be saved in. It stays null until a location is chosen, and
     * isInputValid rejects the input while it is null.
     */
    private IContainer dir;

    public NdeSaveAsDialog(Shell parentShell) {
        super(parentShell);
        
        // These bits are OR-ed into the inherited style rather than replacing it, so the default
        // dialog flags remain.
        int style = SWT.RESIZE | 0x10000000;
        setShellStyle(getShellStyle() | style);
    }

    // Reverses the XOR masking of the embedded string constants.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same position-modulo-5 key cycle as the other decode helpers, with its own five
            // keys.
            switch (i % 5) {
            case 0:
                key = 109;
                break;
            case 1:
                key = 87;
                break;
            case 2:
                key = 100;
                break;
            case 3:
                key = 108;
                break;
            default:
                key = 98;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(EditorMessages.NDESaveAsDialog_windowTitle);
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents builds both the dialog area and the button bar. fileText,
        // treeViewer and the OK button therefore exist before refreshSelection and setOkEnabled
        // use them; running these earlier would hit null fields.
        Control partControl = super.createContents(parent);
        
        refreshSelection();
        isInputValid();
        
        setTitle(EditorMessages.NDESaveAsDialog_titleAreaMessage);
        setMessage(EditorMessages.NDESaveAsDialog_messageEnterFilename);
        
        fileText.setFocus();
        
        // The workspace listener is added after the widgets are filled and only for POST_CHANGE
        // events. close() removes it.
        listener = new WorkspaceChangeListener(this);
        
        ResourcesPlugin.getWorkspace().addResourceChangeListener(listener, IResourceChangeEvent.POST_CHANGE);
        
        return partControl;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        boolean flag = ContentsEditor.flag;
        
        Composite composite = (Composite) super.createDialogArea(parent);
        
        Composite contentArea = new Composite(composite, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginBottom = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        gridLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
        contentArea.setLayout(gridLayout);
        // The content area fills the dialog when resized and asks for about 330 by 330 pixels at
        // first.
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.heightHint = 330;
        data.widthHint = 330;
        contentArea.setLayoutData(data);
        contentArea.setFont(composite.getFont());
        
        Composite innerComposite = new Composite(contentArea, SWT.NONE);
        // Four columns. The first row holds the name label, the name field spanning two columns,
        // and the new-project button. The second row holds the location label spanning three
        // columns and the new-folder button.
        innerComposite.setLayout(new GridLayout(4, false));
        innerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        CLabel label = new CLabel(innerComposite, SWT.LEFT);
        label.setText(EditorMessages.NDESaveAsDialog_labelFileName);
        
        fileText = new Text(innerComposite, SWT.SINGLE | SWT.BORDER);
        GridData fileTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        fileTextGridData.horizontalSpan = 2;
        fileText.setLayoutData(fileTextGridData);
        // Edits to the name go to OwnerModifyListener. Losing focus goes to SaveAsFocusListener,
        // which appends the extension.
        fileText.addModifyListener(new OwnerModifyListener(this));
        fileText.addFocusListener(new SaveAsFocusListener(this));
        
        Button buttonProject = new Button(innerComposite, SWT.PUSH);
        buttonProject.setText(EditorMessages.NDESaveAsDialog_buttonCreateNewProject);
        buttonProject.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        buttonProject.addSelectionListener(new CreateProjectListener(this));

        CLabel labelLocation = new CLabel(innerComposite, SWT.LEFT);
        labelLocation.setText(EditorMessages.NDESaveAsDialog_labelLocation);
        GridData labelLocationGridData = new GridData();
        labelLocationGridData.horizontalSpan = 3;
        labelLocationGridData.verticalAlignment = SWT.BOTTOM;
        labelLocation.setLayoutData(labelLocationGridData);
        
        Button buttonFolder = new Button(innerComposite, SWT.PUSH);
        buttonFolder.setText(EditorMessages.NDESaveAsDialog_buttonCreateNewFolder);
        buttonFolder.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        buttonFolder.addSelectionListener(new CreateFolderListener(this));
        
        treeViewer = new TreeViewer(contentArea, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());
     
        treeViewer.setContentProvider(new TreeContentProvider(this));
        // Every level is expanded as items are created, so the whole workspace tree is open from
        // the start.
        treeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
        treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        
        GridDataFactory.swtDefaults()
            .align(SWT.FILL, SWT.FILL)
            .grab(true, true)
            .indent(0, 1)
            .applyTo(treeViewer.getTree());
        treeViewer.addSelectionChangedListener(new OwnerSelectionListener(this));

        MenuManager fileMenu = new MenuManager();
        // Right-click menu on the tree holding a single delete action bound to this dialog.
        fileMenu.add(new DeleteAction(this, EditorMessages.NDESaveAsDialog_actionNameDelete));
        treeViewer.getTree().setMenu(fileMenu.createContextMenu(treeViewer.getTree()));
        
        if (flag) {
            ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
        }
        
        return composite;
    }

    private void refreshSelection() {
        boolean flag = ContentsEditor.flag;
        
        // Without an initial path nothing is preselected, and only the OK state is updated below.
        if (inputSelect != null) {
            IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(inputSelect);
            // For a file the parent path is used; for example, /proj/docs/a.txt gives /proj/docs.
            // The file's name is put into the name field further down.
            IPath folderPath = inputSelect;
            if (resource instanceof IFile) {
                folderPath = inputSelect.removeLastSegments(1);
            }
            // findMember returns null for a path that does not exist. In that case dir keeps its
            // value and the tree is left alone.
            Object selection = ResourcesPlugin.getWorkspace().getRoot().findMember(folderPath);
            if (selection != null) {
                // A member that is not a container is replaced by its parent, so the cast to
                // IContainer below holds.
                if (!(selection instanceof IContainer)) {
                    selection = ((IResource) selection).getParent();
                }

                dir = (IContainer) selection;
                List<IContainer> openContainers = new ArrayList<IContainer>();
                IContainer newParent = dir.getParent();
                // Collects all ancestors, outermost first, then expands them and selects the container.
                boolean checkParent = !flag;
                while (true) {
                    if (checkParent) {
                        if (newParent == null) {
                            treeViewer.setExpandedElements(openContainers.toArray());
                            treeViewer.setSelection(new StructuredSelection(dir), true);
                            break;
                        }
                        checkParent = false;
                    } else {
                        // add(0, ...) puts each ancestor ahead of those already found. For dir
                        // /P/a/b the list becomes root, P, a, which lets setExpandedElements open
                        // the path from the top down.
                        openContainers.add(0, newParent);
                        newParent = newParent.getParent();
                        checkParent = true;
                    }
                }
            }
            if (resource instanceof IFile) {
                // The existing file's name is preselected, so typing replaces it.
                fileText.setText(((IFile) resource).getName());
                fileText.selectAll();
            }
        }
        // OK starts enabled only if the preselected name and container already pass validation.
        setOkEnabled(isInputValid());
    }

    private boolean isInputValid() {
        String str = fileText.getText().trim();
        
        // A blank name disables OK without touching the error message, so any earlier message
        // stays shown.
        if (str.length() == 0) {
            return false;
        }
        
        // Checks run from the bare name up to the full path. The first failing check sets the
        // error message and returns false.
        IStatus nameStatus = 
                ResourcesPlugin.getWorkspace().validateName(str, IResource.FILE);
        if (!nameStatus.isOK()) {
            setErrorMessage(nameStatus.getMessage());
            return false;
        }
        
        if (!Path.ROOT.isValidPath(str)) {
            setErrorMessage(MessageFormat.format(EditorMessages.NDESaveAsDialog_messageValidationInvalidFilename,str));
            return false;
        }
        
        // A valid name still needs a target container.
        if (dir == null) {
            setErrorMessage(EditorMessages.NDESaveAsDialog_messageValidationNoProjectOrFolderSelected);
            return false;
        }
        
        // The container path plus the typed name is checked as one file path. A null error message
        // clears any earlier error and means the input is valid.
        IPath contPath = dir.getFullPath().append(fileText.getText());
        String errorMessage = validatePath2(contPath);
        setErrorMessage(errorMessage);
        return (errorMessage == null);
    }

    private String validatePath2(IPath contPath) {
        IStatus validatePathStatus = ResourcesPlugin.getWorkspace().validatePath(contPath.toString(), IResource.FILE);
        if (!validatePathStatus.isOK()) {
            return validatePathStatus.getMessage();
        }
        
        return null;
    }

    public void setInitialPath(IPath inputSelect) {
        this.inputSelect = inputSelect;
    }

    @Override
    protected void okPressed() {
        // The typed text is appended to the container path. A different or missing extension gets
        // SupportedExtension added after it, so a name such as notes.txt keeps .txt and gains a
        // second extension.
        IPath fullFilePath = dir.getFullPath().append(fileText.getText());
        if (!SupportedExtension.equals(fullFilePath.getFileExtension())) {
            fullFilePath = fullFilePath.addFileExtension(SupportedExtension);
        }
        
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(fullFilePath);
        // The question is asked only for an existing file; Yes is index 0 and the default button.
        // Yes leads on to storing the path unless ContentsEditor.flag is set. No returns with this
        // dialog still open. Cancel, or any other answer, cancels the whole dialog.
        if (file.exists()) {
            String[] buttonLabels = new String[] {
                    IDialogConstants.YES_LABEL,
                    IDialogConstants.NO_LABEL,
                    IDialogConstants.CANCEL_LABEL,
            };
            String question = MessageFormat.format(EditorMessages.NDESaveAsDialog_questionOverwriteExistingFile, fullFilePath.toOSString());
            MessageDialog dialog = new MessageDialog(getShell(), EditorMessages.NDESaveAsDialog_questionTitle, null, question,
                    MessageDialog.QUESTION, buttonLabels, 0);
            int answer = dialog.open();
            switch (answer) {
            case 0:
                if (ContentsEditor.flag) {
                    return;
                }
                break;
            case 1:
                return;
            default:
                cancelPressed();
                return;
            }
        }
        
        // outputSelect is set only on this path, so getResultPath returns null after a cancel.
        outputSelect = fullFilePath;
        close();
    }

    public IPath getResultPath() {
        return outputSelect;
    }

    private void setOkEnabled(boolean enabled) {
        // getButton returns the OK button only once the button bar exists, so this must run after
        // createContents has built it.
        getButton(IDialogConstants.OK_ID).setEnabled(enabled);
    }

    private void appendExtension() {
        // Runs on focus loss. A non-blank name whose trimmed text does not end with
        // EXTENSION_SUFFIX gets '.' and SupportedExtension appended to the untrimmed text. A blank
        // field is left unchanged.
        if (needsExtension()) {
            fileText.setText(fileText.getText() + 
                    '.' + SupportedExtension); 
        }
    }

    private boolean needsExtension() {
        String str = fileText.getText().trim();
        return (str.length() > 0) && !str.endsWith(EXTENSION_SUFFIX); 
    }

    @Override
    public boolean close() {
        // The listener is removed before closing, so workspace events stop reaching this dialog
        // once its widgets are disposed. Cancelling also closes through here.
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(listener);
        return super.close();
    }
    
    /**
     * These package-level helpers let the listener classes reach a given dialog's private state
     * and methods.
     */
    static TreeViewer getTreeViewer(NdeSaveAsDialog dia) {
        return dia.treeViewer;
    }
    
    static boolean checkInput(NdeSaveAsDialog dia) {
        return dia.isInputValid();
    }
    
    static void applyOkEnabled(NdeSaveAsDialog dia, boolean enabled) {
        dia.setOkEnabled(enabled);
    }
    
    static void appendExtensionIfNeeded(NdeSaveAsDialog dia) {
        dia.appendExtension();
    }
    
    static void setParentContainer(NdeSaveAsDialog dia,IContainer parentContainer) {
        dia.dir = parentContainer;
    }
    
    static IContainer getParentContainer(NdeSaveAsDialog dia) {
        return dia.dir;
    }
}
