/*
 * Holds the diagram library's localized message strings as public static fields that the Eclipse
 * NLS mechanism fills in when the class is first loaded. Each field is matched by its exact name
 * to a key in the bundle named by BUNDLE_NAME, so renaming a field also requires renaming its key.
 * Callers read the fields directly.
 */
package app.diagram.library;

import org.eclipse.osgi.util.NLS;

public class DiagramLibraryMessages extends NLS {

    /**
     * The bundle name is derived from this class's package name, so moving the class to another
     * package changes which bundle is loaded.
     */
    private static final String BUNDLE_NAME = new StringBuilder().append(DiagramLibraryMessages.class.getPackage().getName()).append("".intern()).toString();

    private DiagramLibraryMessages() {
    }

    static {
        // Runs once at class load and assigns every public static String field below from the
        // bundle; BUNDLE_NAME is declared earlier in the file, so it is already set when this
        // block runs.
        NLS.initializeMessages(BUNDLE_NAME, DiagramLibraryMessages.class);
    }

    /**
     * Dialog titles, dialog texts and progress task names for copy, move and rename operations on
     * library items.
     */
    public static String AbstractLibraryItem_dialogCopyErrorMessage;
    public static String AbstractLibraryItem_dialogCopyErrorTitle;
    public static String AbstractLibraryItem_dialogMoveErrorMessage;
    public static String AbstractLibraryItem_dialogMoveErrorTitle;
    public static String AbstractLibraryItem_dialogMoveInfoMessage;
    public static String AbstractLibraryItem_dialogMoveInfoTitle;
    public static String AbstractLibraryItem_taskNameCopy;
    public static String AbstractLibraryItem_taskNameMove;
    public static String AbstractLibraryItem_taskNameRename;

    public static String DiagramImpl_errorMessage;
    public static String DiagramImpl_errorEmptyGalleryTitle;
    public static String DiagramImpl_errorEmptyGalleryMessage;
    public static String DiagramImpl_errorTitleCopy;
    public static String DiagramImpl_errorTitleMove;

    public static String DiagramLibraryImpl_dialogImportFailedMessagePlural;
    public static String DiagramLibraryImpl_dialogImportFailedMessageSingular;
    public static String DiagramLibraryImpl_dialogImportFailedTitle;
    public static String DiagramLibraryImpl_existsQuestion;
    public static String DiagramLibraryImpl_messageCouldNotCreateTempCopy;
    public static String DiagramLibraryImpl_messageCouldNotCreateUpdatedTempDoc;
    public static String DiagramLibraryImpl_messageFilesCreatedWithNewerVersion;
    public static String DiagramLibraryImpl_messageOperationCouldNotBeCompleted;
    public static String DiagramLibraryImpl_overwriteNameAndPathQuestion;
    public static String DiagramLibraryImpl_Question;
    public static String DiagramLibraryImpl_taskNameImportingFiles;
    public static String DiagramLibraryImpl_taskStatusImport;
    public static String DiagramLibraryImpl_warningQuestionMessage;
    public static String DiagramLibraryImpl_warningQuestionTitle;

    public static String GroupImpl_dialogConvertFailureMessage;
    public static String GroupImpl_dialogConvertFailureTitle;
    public static String GroupImpl_dialogCopyErrorMessage;
    public static String GroupImpl_dialogCopyErrorTitle;
    public static String GroupImpl_dialogMoveErrorMessage;
    public static String GroupImpl_dialogMoveErrorTitle;
    public static String GroupImpl_dialogMoveFailureMessage;
    public static String GroupImpl_dialogMoveFailureTitle;

    /**
     * These fields have no initializers; NLS assigns each one from the bundle, and reports a field
     * that has no matching key.
     */
    public static String RestoreExampleDiagramsActionDelegate_confirmDialogMessage;
    public static String RestoreExampleDiagramsActionDelegate_confirmDialogTitle;
}
