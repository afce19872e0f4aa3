/*
 * A static list of Refreshable parties; refreshAll calls refreshEnablement on each in registration
 * order.
 */
package app.core.common.listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * The parties told when the editor clipboard changes.
 */
public class ListenerRegistry {

	private static final List<Refreshable> listeners = new ArrayList<Refreshable>();

	private ListenerRegistry() {
	}

	public static void register(Refreshable listener) {
		listeners.add(listener);
	}

	public static void unregister(Refreshable listener) {
		listeners.remove(listener);
	}

	public static void refreshAll() {
		// Iterates a copy, so a listener that registers or unregisters during its own refresh does
		// not disturb the loop.
		for (Refreshable listener : new ArrayList<Refreshable>(listeners)) {
			listener.refreshEnablement();
		}
	}
}
