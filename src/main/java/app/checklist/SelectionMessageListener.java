/*
 * Receives the widget's nothing-selected message text and the signal to clear it.
 */
package app.checklist;

public interface SelectionMessageListener {

	void showMessage(String message);

	void clearMessage();

}
