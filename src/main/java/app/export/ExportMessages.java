/*
 * Holds the localized texts of the export wizard in public static fields, which the Eclipse NLS
 * mechanism fills from a properties bundle when the class is first loaded.
 */
package app.export;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the export wizard and its dialogs.
 */
public class ExportMessages extends NLS {

    /**
     * Base name of the properties bundle; its keys must equal the field names below, since NLS
     * matches them by name.
     */
    private static final String BUNDLE_NAME = "app.export.messages"; //$NON-NLS-1$

    public static String ExportDiagramFilesWizard_windowTitle;
    public static String ExportDiagramFilesWizard_directoryDialogHeaderMessageChooseDestination;
    public static String ExportDiagramFilesWizard_directoryDialogTextExportLocation;
    public static String ExportDiagramFilesWizard_fileDialogHeaderEnterOrChooseAFile;
    public static String ExportDiagramFilesWizard_errorDialogTitle;
    public static String ExportDiagramFilesWizard_exportErrorDialogTitle;
    /**
     * Used as the message of the MultiStatus that collects the export errors.
     */
    public static String ExportDiagramFilesWizard_exportErrorDialogMessage;
    public static String ExportSortDialog_title;
    public static String ExportPage_title;
    public static String ExportPage_description;
    public static String ExportPage_labelFormat;
    public static String ExportPage_buttonFilePerFretboard;
    public static String ExportPage_buttonSingleFile;
    public static String ExportPage_buttonWholeDiagram;
    public static String ExportPage_buttonChooseByName;
    public static String ExportDescriptor_png;
    public static String ExportDescriptor_jpeg;
    public static String ExportDescriptor_bmp;
    public static String ExportOperation_taskName;
    /**
     * ExportOperation fills this text and the next one with MessageFormat, passing the diagram
     * file's name here and the output file's path for the writing error.
     */
    public static String ExportOperation_messageErrorLoadingDiagram;
    public static String ExportOperation_messageErrorWritingFile;

    static {
        // Runs once, when the class loads, so the fields are set before other code reads them.
        NLS.initializeMessages(BUNDLE_NAME, ExportMessages.class);
    }

    /**
     * The private constructor means the class is used only through its static fields.
     */
    private ExportMessages() {
    }
}
