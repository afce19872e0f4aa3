package app.model;

import java.beans.PropertyChangeListener;

/**
 * A diagram element whose changes can be listened to.
 */
public interface Element {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
