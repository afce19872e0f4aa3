/*
 * Walks the diagram tree from the registry root and records, for each given tuning element, every
 * diagram whose model references it. collectDiagramUsages creates a MultiStatus and passes it,
 * with the caller's map, into visitDiagrams, which recurses depth-first through the children.
 * Results accumulate in the caller-supplied map. A read failure on one diagram is added to the
 * status instead of stopping the walk.
 */
package tuning.handlers;

import app.diagram.library.Diagram;
import app.library.DiagramNode;
import app.diagram.DiagramRegistry;
import app.library.ItemKind;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.tuning.model.TuningElement;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

public class DiagramUsageCollector {
	/**
	 * Message of the top-level MultiStatus, assigned by the static initializer.
	 */
	private static final String statusMessage;
	/**
	 * Pattern whose first argument is the name of a diagram that could not be checked.
	 */
	private static final String errorMessagePattern;

    static {
        // XOR-decodes the stored text
        char[] chars = "".toCharArray();	//$NON-NLS-1$
        // The same cycling XOR scheme with five keys chosen by index modulo 5; for example, index
        // 7 uses key 118 because 7 % 5 = 2.
        for (int i = 0; i < chars.length; i++) {
            int j;
            switch (i % 5) {
            case 0: j = 116; break;
            case 1: j = 81; break;
            case 2: j = 118; break;
            case 3: j = 126; break;
            default: j = 9;
            }
            chars[i] = (char) (chars[i] ^ j);
        }
        statusMessage = new String(chars).intern();
        errorMessagePattern = InstrumentsUiMessages.DiagramLocator_messageCouldNotCheckDiagram;
    }

    /**
     * outResult is filled in place and gains entries only for elements with at least one
     * referencing diagram; the returned status stays OK when no diagram failed.
     */
    public static IStatus collectDiagramUsages(Collection<TuningElement> caosttegoriesAndTunings, Map<TuningElement, List<Diagram>> outResult) {
        MultiStatus status = new MultiStatus(
        		InstrumentsUiPlugin.getPluginId(),
                0,
                statusMessage,
                null
        );
        visitDiagrams(caosttegoriesAndTunings, DiagramRegistry.getRoot(), outResult, status);
        return status;
    }

    private static void visitDiagrams(Collection<TuningElement> caosttegoriesAndTunings, DiagramNode diagramContainer, Map<TuningElement, List<Diagram>> outResult, MultiStatus status) {
    	// Only diagram nodes are tested against the elements, but every node, diagram or not,
    	// still has its children visited.
    	if (diagramContainer.isOfKind(ItemKind.DIAGRAM)) {
            for (TuningElement ct : caosttegoriesAndTunings) {
                try {
                    final Diagram diagram = (Diagram) diagramContainer;
                    // A CoreException or IOException from this check is recorded as an error
                    // naming the diagram, and the loop moves on to the next element.
                    if (diagram.getModel().references(ct)) {
                        // Lists are created lazily, so an element with no references never appears
                        // as a key.
                        List<Diagram> diagrams = outResult.get(ct);
                        if (diagrams == null) {
                            diagrams = new ArrayList<Diagram>();
                            outResult.put(ct, diagrams);
                        }
                        diagrams.add(diagram);
                    }
                } catch (CoreException e) {
                    e.printStackTrace();
                    status.add(new Status(
                    		IStatus.ERROR,
                    		InstrumentsUiPlugin.getPluginId(),
                            MessageFormat.format(errorMessagePattern, diagramContainer.getName()),
                            e
                    ));

                } catch (IOException e) {
                    e.printStackTrace();
                    status.add(new Status(
                    		IStatus.ERROR,
                    		InstrumentsUiPlugin.getPluginId(),
                            MessageFormat.format(errorMessagePattern, diagramContainer.getName()),
                            e
                    ));
                }
            }
        }
    	for (Object child : diagramContainer.getChildren()) {
            visitDiagrams(caosttegoriesAndTunings, (DiagramNode) child, outResult, status);
        }
    }

}
