/*
 * Turns an element's property change into an enabled-or-not boolean.
 */
package app.inspector.ui;

import app.model.Element;

public interface ValueTransformer<T extends Element> {
    boolean transform(final T source, final Object newValue, final Object oldValue);
}
