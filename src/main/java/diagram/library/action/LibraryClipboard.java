/*
 * Pairs a list of library nodes with whether a paste copies or moves them, and reports DiagramNode
 * as the type of what it holds.
 */
package diagram.library.action;

import app.diagram.common.clipboard.ClipboardSource;
import app.library.DiagramNode;

import java.util.List;

/**
 * Library items on the program's clipboard, copied or cut.
 */
public class LibraryClipboard implements ClipboardSource {

    /**
     * Kept as passed, not copied, so later changes to the caller's list show here.
     */
    private final List<DiagramNode> items;

    private final ClipboardOperation operation;

    public LibraryClipboard(List<DiagramNode> items, ClipboardOperation operation) {
        this.items = items;
        this.operation = operation;
    }

    public Class getContentType() {
        return DiagramNode.class;
    }

    public List<DiagramNode> getItems() {
        return items;
    }

    public ClipboardOperation getOperation() {
        return operation;
    }
}
