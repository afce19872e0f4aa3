package app.dot.editor.ui;

/**
 * Places a note label's cell editor again once the editor is showing.
 */
class NoteDirectEditRefresher implements Runnable {
    final NoteDirectEditManager owner;

    NoteDirectEditRefresher(NoteDirectEditManager noteDirectEditManager) {
        this.owner = noteDirectEditManager;
    }

    public void run() {
        NoteDirectEditManager.locatorOf(this.owner).relocate(NoteDirectEditManager.cellEditorOf(this.owner));
    }
}
