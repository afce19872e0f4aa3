package app.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

/**
 * Tells the library's views that some nodes changed or were removed.
 */
public class ChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /** What happened to the nodes. */
    public enum Type {
        CHANGED, REMOVED
    }

    private final Type type;

    private final List<DiagramNode> nodes;

    public ChangeEvent(Object source, Type type, Collection<? extends DiagramNode> nodes) {
        super(source);
        this.type = type;
        this.nodes = Collections.unmodifiableList(new ArrayList<DiagramNode>(nodes));
    }

    public Type getType() {
        return type;
    }

    public List<DiagramNode> getNodes() {
        return nodes;
    }
}
