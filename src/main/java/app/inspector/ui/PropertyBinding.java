/*
 * Ties a set of property names on model elements to the enabled state of colour targets. setItems
 * attaches one BindingChangeListener to each element. When one of the named properties changes,
 * the transformer turns the event into a boolean, and applyEnabled sets that boolean on the
 * targets, which come either from a fixed collection or from an ItemSource given the same boolean.
 */
package app.inspector.ui;

import app.inspector.colour.ColourTarget;
import app.model.Element;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PropertyBinding {

    private final Collection sourceCollection;
    private final ItemSource sourceProvider;
    private final Set propertyNames;
    private final ValueTransformer transformer;

    private List boundItems;
    private final PropertyChangeListener changeListener = new BindingChangeListener(this);

    public PropertyBinding(final Collection sourceItems, final ValueTransformer transformer, final List propertyNames) {
        sourceCollection = sourceItems;
        sourceProvider = null;

        // The names are copied into a set, so duplicate names collapse and later changes to the
        // caller's list have no effect here.
        this.propertyNames = new HashSet(propertyNames);
        this.transformer = transformer;
    }

    public PropertyBinding(final ItemSource sourceProvider, final ValueTransformer transformer, final List propertyNames) {
        sourceCollection = null;
        this.sourceProvider = sourceProvider;

        this.propertyNames = new HashSet(propertyNames);
        this.transformer = transformer;
    }

    public void applyEnabled(final boolean enabled) {
        // The fixed collection is used whenever it is non-null; otherwise the source is passed the
        // same flag and its items are updated.
        final Collection items = (sourceCollection != null) ? sourceCollection : sourceProvider.getItems(enabled);
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            ColourTarget l1 = (ColourTarget) i.next();
            l1.setEnabled(enabled);
        }
    }


    private void removeListeners() {
        if (boundItems != null) {
	        for (Iterator i = boundItems.iterator(); i.hasNext(); ) {
	            Element l1 = (Element) i.next();
	            l1.removePropertyChangeListener(changeListener);
	        }
        }
    }

    public void setItems(List items) {
        // Previous elements lose the listener first, so re-binding does not leave old elements
        // notifying this binding.
        removeListeners();
        boundItems = new ArrayList(items);

        for (Iterator i = items.iterator(); i.hasNext(); ) {
            Element l1 = (Element) i.next();
            l1.addPropertyChangeListener(changeListener);
        }
    }

    public void dispose() {
        removeListeners();
        if (sourceCollection != null) {
            // This is the collection passed to the constructor, not a copy, so the caller's
            // collection is emptied too.
            sourceCollection.clear();
        }
        if (boundItems != null) {
            boundItems.clear();
            boundItems = null;
        }
    }

    static Set getPropertyNames(PropertyBinding binding) {
        return binding.propertyNames;
    }

    static ValueTransformer getTransformer(PropertyBinding binding) {
        return binding.transformer;
    }



}
