/*
 * Export wizard for selected diagram files. init records the workbench and selection, and addPages
 * adds one ExportPage that is told whether exactly one file is selected. performFinish asks for a
 * destination through a directory or file dialog that starts in the last remembered folder, then
 * hands an ExportOperation to runExport, which runs it in the wizard container and reports a
 * failing status. A dialog-settings section keeps that folder between runs. Its fixed strings are
 * built once at class initialization by passing each through xorChars and then decodeString.
 */
package app.export.ui;

import app.diagram.DiagramFile;
import app.export.ExportMessages;
import app.export.plugin.ExportPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.SameShellProvider;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ExportDiagramFilesWizard extends Wizard implements IExportWizard {
    
    /**
     * Key in this wizard's dialog-settings section under which the last export folder is stored;
     * the static block below assigns it once.
     */
    private static String lastDirectoryKey;
    
    private IWorkbench workbench;
    private ExportPage page;
    private IStructuredSelection selection;
    
    /**
     * Six fixed strings, read by index: 0 is the system property for the default folder, 1 the
     * page image path, 2 the file-filter prefix placed before the extension, 3 the format of the
     * export log entry, 4 the prefix of the init log entry, and 5 the dialog-settings section
     * name.
     */
    private static final String[] strings = { decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")) };
    
    static {
        lastDirectoryKey = decodeString(xorChars(""));
    }
    
    public ExportDiagramFilesWizard() {
        super();
        // runExport hands the operation to the container's run method, which needs a progress
        // monitor on the wizard.
        setNeedsProgressMonitor(true);
        setWindowTitle(ExportMessages.ExportDiagramFilesWizard_windowTitle);
        if (!strings[1].isEmpty()) { // no page image where its path, a hidden string, is empty
            setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(ExportPlugin.getPluginId(), strings[1]));
        }
        // Settings must be attached here because performFinish reads and writes getDialogSettings
        // without checking for null.
        initDialogSettings();
    }
    
    private void initDialogSettings() {
        IDialogSettings dialogSettings;
        IDialogSettings settings;
        
        dialogSettings = ExportPlugin.getDefault().getDialogSettings();
        // Get-or-create: a second opening of the wizard finds the section made the first time, so
        // values stored earlier are reused.
        settings = dialogSettings.getSection(strings[5]);
        if (settings == null) {
            
            settings = dialogSettings.addNewSection(strings[5]);
        }
        setDialogSettings(settings);
    }
    
    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // These assertions run only when assertions are enabled; callers must pass a non-empty
        // selection whose elements are DiagramFile, since performFinish casts every element.
        assert selection != null;
        assert !selection.isEmpty();
        
        this.workbench = workbench;
        this.selection = selection;
        
        ExportPlugin.getDefault()
                    .getLog()
                    .log(new Status(IStatus.INFO, ExportPlugin.getPluginId(), new StringBuilder(strings[4]).append(selection).toString()));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void addPages() {
        page = new ExportPage();
        // Exactly one selected diagram puts the page in single-file mode; for example, three
        // selected diagrams give false.
        page.setSingleFile(selection.size() == 1);
        addPage(page);
    }
    
    private String defaultExportPath() {
        // no system property is read under an empty (hidden) name: the export starts in the program's own folder
        return strings[0].isEmpty() ? new File("").getAbsolutePath() : System.getProperty(strings[0]);
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("boxing")
    @Override
    public boolean performFinish() {
        try {
            List<DiagramFile> diagramFiles;
            Iterator iterator;
            File currentFile;
            String path, outputPath, filterPath;
            
            // Copies the selection in its order, casting each element to DiagramFile, so
            // diagramFiles.get(0) later is the first selected diagram.
            diagramFiles = new ArrayList<DiagramFile>(selection.size());
            iterator = selection.toList().iterator();
            while (iterator.hasNext()) {
                diagramFiles.add((DiagramFile) iterator.next());
            }
            
            path = getDialogSettings().get(lastDirectoryKey);
            
            // under its emptied key, the picture dialog's file filter may stand: no folder
            if (path == null || !new File(path).isAbsolute()) {
                
                // The fallback is stored right away, so a later run finds an absolute path even if
                // this run is cancelled.
                path = defaultExportPath();
                getDialogSettings().put(lastDirectoryKey, path);
            }
            
            // walk up until an existing directory is reached
            currentFile = new File(path);
            // For example, a stored "/exports/old/a.png" whose folder "/exports/old" exists stops
            // at "/exports/old", and path becomes that folder.
            while (!(currentFile.isDirectory() && currentFile.exists())) {
                currentFile = currentFile.getParentFile();
                path = currentFile.getPath();
            }
            
            // A directory is chosen only when several diagrams go to separate files; one diagram,
            // or several written into one output file, opens a file dialog instead.
            if (diagramFiles.size() != 1 && !page.isSingleOutputFile()) {
                
                DirectoryDialog directoryDialog = new DirectoryDialog(getContainer().getShell(), 268501008);
                
                directoryDialog.setFilterPath(path);
                
                directoryDialog.setMessage(ExportMessages.ExportDiagramFilesWizard_directoryDialogHeaderMessageChooseDestination);
                
                directoryDialog.setText(ExportMessages.ExportDiagramFilesWizard_directoryDialogTextExportLocation);
                
                outputPath = directoryDialog.open();
                filterPath = directoryDialog.getFilterPath();
            } else {
                
                FileDialog fileDialog = new FileDialog(getContainer().getShell(), 268509200);
                
                fileDialog.setText(ExportMessages.ExportDiagramFilesWizard_fileDialogHeaderEnterOrChooseAFile);
                
                // The single filter pattern is strings[2] followed by the descriptor's extension.
                fileDialog.setFilterExtensions(new String[] { new StringBuilder(strings[2]).append(page.getDescriptor()
                                                                                                       .getExtension()).toString() });
                
                DiagramFile diagram;
                diagram = diagramFiles.get(0);
                
                // The proposed name is the first diagram's name plus the extension, so several
                // diagrams merged into one file are named after the first.
                fileDialog.setFileName(new StringBuilder(String.valueOf(diagram.getName())).append("")
                                                                                           .append(page.getDescriptor().getExtension())
                                                                                           .toString());
                
                fileDialog.setFilterNames(new String[] { page.getDescriptor().getFilterName() });
                
                fileDialog.setFilterPath(path);
                
                outputPath = fileDialog.open();
                filterPath = fileDialog.getFilterPath();
            }
            
            // open() returns null when the user cancels the dialog; returning false keeps the
            // wizard open.
            if (outputPath == null) {
                
                return false;
            }
            
            // The folder the dialog last showed is remembered, not the chosen output path, so the
            // next run starts in that folder.
            getDialogSettings().put(lastDirectoryKey, filterPath);
            
            ExportPlugin.getDefault()
                        .getLog()
                        .log(new Status(IStatus.INFO, ExportPlugin.getPluginId(), String.format(strings[3],
                                                                                                diagramFiles,
                                                                                                page.getDescriptor(),
                                                                                                outputPath)));
            
            // With true, each unsaved editor is saved after a prompt to the user, before the
            // export runs.
            workbench.saveAllEditors(true);
            // Page choices are persisted before the run, so they are kept even if the export later
            // fails.
            page.saveSettings();
            
            return runExport(new ExportOperation(diagramFiles,
                                                 page.getDescriptor(),
                                                 new Path(outputPath),
                                                 page.getOptions(),
                                                 page.isSingleOutputFile(),
                                                 page,
                                                 new SameShellProvider(getContainer().getShell())));
        } catch (InterruptedException e) {
            // Thrown when the run is cancelled; false leaves the wizard open.
            return false;
        } catch (InvocationTargetException e) {
            // The exception thrown inside the operation arrives wrapped; its cause's message is
            // shown to the user.
            MessageDialog.openError(getShell(),
                                    ExportMessages.ExportDiagramFilesWizard_errorDialogTitle,
                                    e.getCause().getMessage());
            e.printStackTrace();
        }
        
        return false;
    }
    
    protected boolean runExport(ExportOperation operation) throws InvocationTargetException, InterruptedException {
        // Only a whole-diagram choice changes the scope; otherwise the operation keeps its own.
        if (page.isWholeDiagram()) {
            operation.setScope(ExportScope.ALL);
        }
        
        // fork false runs the operation on the UI thread; cancelable true lets the user cancel it
        // from the progress monitor.
        getContainer().run(false, true, operation);
        
        IStatus status;
        status = operation.getStatus();
        // A non-OK status is both logged and shown, and false keeps the wizard open.
        if (!status.isOK()) {
            ExportPlugin.getDefault().getLog().log(status);
            ErrorDialog.openError(getContainer().getShell(),
                                           ExportMessages.ExportDiagramFilesWizard_exportErrorDialogTitle,
                                           ExportMessages.ExportDiagramFilesWizard_exportErrorDialogMessage,
                                           status);
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the string's characters; only a string of exactly one character has that character
     * XORed with '|'; longer or empty strings come back unchanged.
     */
    private static char[] xorChars(String string) {
        char[] chars;
        
        chars = string.toCharArray();
        
        // strings shorter than two characters only get their first character masked
        if (chars.length > 0 && chars.length < 2) {
            chars[0] = (char) (chars[0] ^ '|');
        }
        return chars;
    }
    
    private static String decodeString(char[] data) {
        int index, length;
        // Each character is XORed with a key chosen by index modulo 5, cycling 10, 44, 43, 24,
        // '|'; for example, index 7 gives 7 % 5 = 2 and key 43. The input array is changed in
        // place.
        for (index = 0, length = data.length; index < length; index += 1) {
            data[index] = (char) (data[index] ^ (index % 5 == 0 ? 10 : index % 5 == 1 ? 44
                                                 : index % 5 == 2 ? 43
                                                 : index % 5 == 3 ? 24 : '|'));
        }
        
        // intern returns the shared canonical instance of the resulting text.
        return new String(data).intern();
    }
}
