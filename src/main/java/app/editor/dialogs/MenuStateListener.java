/*
 * Just before the menu appears, sets the checked state of four GridLayoutAction entries so each is
 * checked exactly when it applies to the editor's current selection.
 */
package app.editor.dialogs;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

import editor.actions.GridLayoutAction;

class MenuStateListener implements IMenuListener {
    
    final ContentsEditor editor;
    
    private final GridLayoutAction menuEntry;
    
    private final GridLayoutAction menuEntry1;
    
    private final GridLayoutAction menuEntry2;
    
    private final GridLayoutAction menuEntry3;

    MenuStateListener(ContentsEditor editor,
              GridLayoutAction arg0,
              GridLayoutAction arg1,
              GridLayoutAction arg2,
              GridLayoutAction arg3) {
    
        this.editor = editor;
        
        menuEntry = arg0;
        
        menuEntry1 = arg1;
        
        menuEntry2 = arg2;
        
        menuEntry3 = arg3;
    }

    @Override
    public void menuAboutToShow(IMenuManager manager) {
    
        // The selection is fetched anew for each entry. Check marks are recomputed on every show,
        // so they follow selection changes made while the menu was hidden.
        menuEntry.setChecked(menuEntry.isApplicable(ContentsEditor.getSelection(editor)));
        
        menuEntry1.setChecked(menuEntry1.isApplicable(ContentsEditor.getSelection(editor)));
        
        menuEntry2.setChecked(menuEntry2.isApplicable(ContentsEditor.getSelection(editor)));
        
        menuEntry3.setChecked(menuEntry3.isApplicable(ContentsEditor.getSelection(editor)));
    }
}
