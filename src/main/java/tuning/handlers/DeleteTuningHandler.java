/*
 * Deletes the tuning elements selected in the active part, after a chain of guards and
 * confirmations. execute first checks whether the page can proceed. It then refuses the default
 * tuning and any element that a diagram still references, and only then asks the user to confirm.
 * After deletion, each element's instrument that now has no children is offered for cleanup
 * through deleteTunings. Those deletions can leave parent categories empty, which leads to
 * deleteCategories. Each cleanup step is gated by confirmCleanup, and the shared separator is
 * spliced into every formatted message.
 */
package tuning.handlers;

import app.diagram.library.Diagram;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.tuning.model.Category;
import app.tuning.model.CategoryRepository;
import app.tuning.model.Instrument;
import app.tuning.model.TuningCategory;
import app.tuning.model.Tuning;
import app.tuning.model.TuningElement;
import app.util.PageUtil;
import app.util.workbench.WorkbenchUtil;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteTuningHandler extends AbstractHandler implements IHandler {
	/**
	 * Text placed between names and lines of the formatted dialog messages; it is assigned once by
	 * the static initializer below.
	 */
	private final static String separator;

    static {
        // XOR-decodes the stored property key
        char[] chars = "".toCharArray();	//$NON-NLS-1$
        // Each character is XORed with a key that cycles through five values by index modulo 5, so
        // index 0 uses 41 and index 6 uses 14 because 6 % 5 = 1.
        for (int i = 0; i < chars.length; i++) {
            int j;
            switch (i % 5) {
            case 0: j = 41; break;
            case 1: j = 14; break;
            case 2: j = 125; break;
            case 3: j = 9; break;
            default: j = 35;
            }
            chars[i] = (char) (chars[i] ^ j);
        }
        // An empty decoded array yields the empty string; otherwise the decoded text is used as a
        // system property name, and that property's value, which is null when unset, becomes the
        // separator.
        separator = chars.length == 0 ? "" : System.getProperty(new String(chars).intern());
    }

    /**
     * Always returns null; each refusal or cancellation path returns early without changing the
     * model.
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IWorkbenchWindow window = WorkbenchUtil.getWindow(event);

        // Stops silently when PageUtil reports that the active page cannot proceed.
        if (!PageUtil.canProceed(window.getActivePage())) {
            return null;
        }

        // getActiveSiteChecked throws ExecutionException when the event has no active site; the
        // selection is cast to StructuredSelection, and every element is later cast to
        // TuningElement.
        ISelectionProvider selectionProvider = HandlerUtil.getActiveSiteChecked(event).getSelectionProvider();
        StructuredSelection selection = (StructuredSelection) selectionProvider.getSelection();
        // The default tuning is never deleted; the wording depends on whether more than one
        // element is selected.
        if (containsDefaultTuning(selection)) {
            MessageDialog.openError(
                    window.getShell(),
                    InstrumentsUiMessages.DeleteTuningHandler_deleteErrorTitle,
                    selection.size() > 1
                            ? MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_deleteErrorMessageSelectionContainsDefaultTuning, separator)
                            : MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_deleteErrorMessageDefaultTuningSelected, separator)
            );
            return null;
        }
        // A true result means an error dialog has already been shown, so nothing is deleted; a
        // failed usage scan shows its own dialog but yields false, so the confirmation below is
        // still asked.
        if (reportUsagesInUse(selection, window)) {
            return null;
        }
        // The single-element wording is used only when exactly one element is selected; the dialog
        // returns true when the user accepts.
        boolean doDelete = MessageDialog.open(
                MessageDialog.QUESTION,
                window.getShell(),
                InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteTuningsTitle,
                selection.size() == 1
                        ? InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteSingleTuningMessage
                        : InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteSelectedTuningsMessage,
                SWT.SHEET
        );
        if (doDelete) {
            try {
                // Holds instruments left without children by these deletions; being a set, an
                // instrument shared by several deleted elements is offered only once.
                Set<Tuning> emptyTuningCategories = new HashSet<Tuning>();

                for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
                    TuningElement element = (TuningElement) iterator.next();
                    // The element is deleted before its instrument's children are checked, so the
                    // emptiness test sees the state after removal.
                    element.delete();
                    Instrument delete = element.getInstrument();
                    if (delete instanceof TuningCategory && delete.getChildren().isEmpty()) {
                        emptyTuningCategories.add((Tuning) delete);
                    }
                }
                // Cleanup starts only after every selected element has been deleted, so the user
                // is asked once for the whole batch.
                if (!emptyTuningCategories.isEmpty()) {
                    deleteTunings(emptyTuningCategories, window);
                }
            } catch (Exception e) {
                e.printStackTrace(System.err);
                IStatus status = new Status(
                        IStatus.ERROR,
                        InstrumentsUiPlugin.getPluginId(),
                        InstrumentsUiMessages.DeleteTuningHandler_errorOccurredOnDeletion,
                        e
                );
                InstrumentsUiPlugin.getDefault().getLog().log(status);
                ErrorDialog.openError(
                        window.getShell(),
                        InstrumentsUiMessages.DeleteTuningHandler_errorOccurredOnDeletionTitle,
                        InstrumentsUiMessages.DeleteTuningHandler_errorOccurredOnDeletionMessage,
                        status
                );
            }
        }

        return null;
    }

    /**
     * Compares each element with the repository's default tuning using equals; the first match
     * returns true, and an empty selection returns false.
     */
    private boolean containsDefaultTuning(IStructuredSelection selection) {
        for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
            if (((TuningElement) iterator.next()).equals(CategoryRepository.getInstance().getDefaultTuning())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when usages were found and reported to the user.
     */
    private boolean reportUsagesInUse(StructuredSelection selection, IWorkbenchWindow window) {

        IRunnableWithProgress runnable = new UsageCollectionRunnable(this);

        ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
        try {
            // Runs UsageCollectionRunnable in a forked, cancelable progress dialog; its failure or
            // interruption is only printed, and the usage scan below runs either way.
            dialog.run(true, true, runnable);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A null map means the scan failed and its error dialog was already shown; an empty map
        // means nothing is in use.
        Map<TuningElement, List<Diagram>> usages = collectDiagramsUsing(selection.toList(), window);
        if (usages != null && !usages.isEmpty()) {
            // Total number of diagrams across all elements; for example, one element used in two
            // diagrams and another used in one gives 3.
            int diagramCount = 0;
            for (List<Diagram> diagrams : usages.values()) {
                diagramCount += diagrams.size();
            }
            StringBuilder builder = new StringBuilder();
            // Builds one tab-indented line per element in use: the instrument's string form, then
            // its name in brackets, ending with separator.
            for (TuningElement category : usages.keySet()) {
                builder.append('\t')
                        .append(category.getInstrument())
                        .append(' ')
                        .append('[').append(category.getInstrument().getName()).append(']')
                        .append(separator);

            }
            // True when more than one element is in use; that pattern receives the diagram count,
            // separator and list, while the other receives only separator and list.
            boolean singularCounts = usages.size() > 1;
            MessageDialog.openError(
                    window.getShell(),
                    InstrumentsUiMessages.DeleteTuningHandler_deleteErrorTitle,
                    singularCounts
                            ? MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_cannotDeleteTuningsStillInUseInMultipleDiagramsMessage, diagramCount, separator, builder.toString())
                            : MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_cannotDeleteTuningsSillInUseInSingleDiagramMessage, separator, builder.toString())
            );
            return true;
        } else {
            return false;
        }
    }

    /**
     * Casts each raw selection item to TuningElement into a typed list, then scans every diagram
     * for references to those elements.
     */
    private Map<TuningElement, List<Diagram>> collectDiagramsUsing(List selection, IWorkbenchWindow window) {
        List<TuningElement> deletedCategoryAndTunings = new ArrayList<TuningElement>();
        for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
            Object o = iterator.next();
            deletedCategoryAndTunings.add((TuningElement) o);
        }
        final Map<TuningElement, List<Diagram>> usedDiagrams = new HashMap<TuningElement, List<Diagram>>();
        // The collector fills usedDiagrams in place and returns a MultiStatus that gathers
        // per-diagram read failures.
        IStatus status = DiagramUsageCollector.collectDiagramUsages(deletedCategoryAndTunings, usedDiagrams);
        // Any failure discards the partial results: the error dialog is shown and null is
        // returned.
        if (!status.isOK()) {
            ErrorDialog.openError(
                    window.getShell(),
                    InstrumentsUiMessages.DeleteTuningHandler_deleteTuningErrorTitle,
                    InstrumentsUiMessages.DeleteTuningHandler_deleteTuningErrorMessage,
                    status
            );
            return null;
        }
        return usedDiagrams;
    }


    /**
     * Second stage of cleanup, for instruments emptied by the first pass; if the user declines, no
     * further cleanup happens.
     */
    private void deleteTunings(Set elements, IWorkbenchWindow window) throws Exception {
        if (confirmCleanup(elements, false, window)) {
            Set<Category> possiblyOrphanedCategories = new HashSet<Category>();
            for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
                Tuning i = (Tuning) iterator.next();
                // The parent is read before delete is called, so each parent category can be
                // re-checked for emptiness afterwards; the set keeps one entry for siblings that
                // share a parent.
                possiblyOrphanedCategories.add(i.getParent());
                i.delete();
            }
            Set<Tuning> empty = new HashSet<Tuning>();
            for (Iterator iterator2 = possiblyOrphanedCategories.iterator(); iterator2.hasNext();) {
                Category next = (Category) iterator2.next();
                // Only parents that are TuningCategory instances with no children left go on to a
                // further confirmation in deleteCategories.
                if (next instanceof TuningCategory && next.getChildren().isEmpty()) {
                    empty.add((Tuning) next);
                }
            }
            if (!empty.isEmpty()) {
            	deleteCategories(empty, window);
            }
        }
    }

    /**
     * Last stage of the chain; it deletes every given category only if the user confirms.
     */
    private void deleteCategories(Set elements, IWorkbenchWindow window) throws Exception {
        if (confirmCleanup(elements, true, window)) {
            for (Iterator iterator1 = elements.iterator(); iterator1.hasNext();) {
                Tuning cat = (Tuning) iterator1.next();
                cat.delete();
            }
        }
    }

    /**
     * Asks a yes/no question whose title and pattern depend on the category flag, and returns true
     * when the user accepts.
     */
    private boolean confirmCleanup(Set elements, boolean category, IWorkbenchWindow window) {
        String title = category
                ? InstrumentsUiMessages.DeleteTuningHandler_titleDeleteCategory
                : InstrumentsUiMessages.DeleteTuningHandler_titleDeleteInstrument;
        // With one element, its name goes into the single-item pattern; the set is copied to an
        // ArrayList only to read its sole element.
        if (elements.size() == 1) {
        	String buffer = category
                    ? MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanUpInstrument, ((Instrument)(new ArrayList(elements)).get(0)).getName(), separator)
                    : MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanupTuning, ((Instrument)(new ArrayList(elements)).get(0)).getName(), separator);
            return MessageDialog.open(
                    MessageDialog.QUESTION,
                    window.getShell(),
                    title,
                    buffer,
                    SWT.SHEET
            );
        } else {
            // With several elements, each name followed by separator is listed, and the pattern
            // receives the count, separator and list; for example, two names give a count of 2.
            StringBuilder buffer = new StringBuilder();
            for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
                buffer.append(((Instrument) iterator.next()).getName())
                        .append(separator);
            }
            String messagePattern = category
                    ? InstrumentsUiMessages.DeleteTuningHandler_messageCleanupCategories
                    : InstrumentsUiMessages.DeleteTuningHandler_messageCleanupInstruments;
            return MessageDialog.open(
                    MessageDialog.QUESTION,
                    window.getShell(),
                    title,
                    MessageFormat.format(messagePattern, elements.size(), separator, buffer.toString()),
                    SWT.SHEET
            );
        }
    }
}
