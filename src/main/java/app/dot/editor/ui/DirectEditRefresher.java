/*
 * Runnable queued by BoxDirectEditManager.show that, when run later on the UI thread, asks the
 * manager's locator to reposition its cell editor.
 */
package app.dot.editor.ui;

class DirectEditRefresher implements Runnable {
    final BoxDirectEditManager owner;

    DirectEditRefresher(BoxDirectEditManager boxDirectEditManager) {
        this.owner = boxDirectEditManager;
    }

    public void run() {
        BoxDirectEditManager.locatorOf(this.owner).relocate(BoxDirectEditManager.cellEditorOf(this.owner));
    }
}
