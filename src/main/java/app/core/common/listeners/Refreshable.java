package app.core.common.listeners;

/**
 * Something whose enablement follows the editor clipboard.
 */
public interface Refreshable {

	void refreshEnablement();
}
