/*
 * Holds the texts of the library view and its actions as public static fields.
 * NLS.initializeMessages fills them when the class is first loaded, by matching each field name to
 * a key in the bundle named by BUNDLE_NAME.
 */
package app.diagram.library.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the library view and its actions.
 */
public class DiagramLibraryUiMessages extends NLS {

    /**
     * Base name of the properties bundle on the class path. Renaming a field needs the same key
     * renamed in that bundle, spelled as it stands, such as
     * DeleteLibraryItemHandler_titieSingular.
     */
    private static final String BUNDLE_NAME = "app.diagram.library.ui.messages"; //$NON-NLS-1$

    public static String CopyLibraryItemAction_name;
    public static String CutLibraryItemAction_name;
    public static String DeleteLibraryItemHandler_messageAreYouSurePlural;
    public static String DeleteLibraryItemHandler_messageAreYouSureSingular;
    public static String DeleteLibraryItemHandler_messageAdditionSelectedFoldersWillBeDeleted;
    public static String DeleteLibraryItemHandler_titlePlural;
    public static String DeleteLibraryItemHandler_titieSingular;
    public static String DeleteLibraryItemHandler_jobName;
    public static String DiagramGalleryPane_navigationBarRootItemName;
    public static String NewProjectHandler_errorTitle;
    public static String PasteLibraryItemAction_label;
    public static String PrintDiagramsAction_label;
    public static String PrintDiagramsAction_messageErrorLoadingDiagram;
    public static String PrintDiagramsAction_errorDialogTitle;
    public static String PrintDiagramsAction_errorDialogMessage;

    static {
        NLS.initializeMessages(BUNDLE_NAME, DiagramLibraryUiMessages.class);
    }

    private DiagramLibraryUiMessages() {
    }
}
