/*
 * Closes the owning editor through its site's workbench page without saving when the task is run.
 */
package app.editor.dialogs;

class CloseEditorTask implements Runnable {
  
    final ContentsEditor owner;
    
    CloseEditorTask(ContentsEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getSite().getPage().closeEditor(owner, false);
    }
}
