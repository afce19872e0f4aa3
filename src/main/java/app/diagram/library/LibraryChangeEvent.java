/*
 * An event object that carries a source, one AbstractDiagram detail and a read-only view of the
 * affected items, and is delivered to library listeners.
 */
package app.diagram.library;

import diagram.impl.AbstractDiagram;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

public class LibraryChangeEvent extends EventObject {

    private final AbstractDiagram detail;
    private final Collection items;

    private static final String[] labels = new String[] { "".intern(), "".intern(),
            "".intern() };

    public LibraryChangeEvent(Object source, AbstractDiagram detail, Collection items) {
        super(source);
        this.detail = detail;
        // The collection is wrapped, not copied, so later changes to the caller's collection show
        // through this view; a null collection throws NullPointerException here.
        this.items = Collections.unmodifiableCollection(items);
    }

    public AbstractDiagram getDetail() {
        return detail;
    }

    public Collection getItems() {
        return items;
    }

    @Override
    public String toString() {
        boolean debugFlag = DiagramKind.debugFlag; 
    	// Joins the class name, source, detail and items, with the label separators between them.
    	String s = new StringBuilder().append(this.getClass().getName()).append(labels[1]).append(source).append(labels[0]).append(detail).append(labels[2]).append(items).append("").toString();
      	if (debugFlag) {
    		LibraryManager.suspendDepth += 1;
    	}
    	return s;
    }
}
