/*
 * Runnable that, when run, passes its stored plugin to EditorPlugin.runDeferred.
 */
package app.editor;

class DeferredInvoker implements Runnable {
	final EditorPlugin owner;

	DeferredInvoker(EditorPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		EditorPlugin.runDeferred(owner);
	}
}
