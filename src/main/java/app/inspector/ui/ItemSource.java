/*
 * Declares a single method that returns a raw collection of items for a given boolean argument.
 */
package app.inspector.ui;

import java.util.Collection;

public interface ItemSource {

    Collection getItems(boolean repeated);
}
