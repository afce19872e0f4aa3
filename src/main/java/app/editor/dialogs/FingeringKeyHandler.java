/*
 * Viewer key handler that intercepts the space key. It looks up the fingering action in the owning
 * editor's action registry, hands it the key event and runs it if it is enabled. It then lets the
 * normal viewer key handling proceed.
 */
package app.editor.dialogs;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.events.KeyEvent;

class FingeringKeyHandler extends GraphicalViewerKeyHandler {

    private static final String FINGERING_ACTION_KEY;
    final ContentsEditor owner;

    FingeringKeyHandler(ContentsEditor owner, GraphicalViewer viewer) {
        super(viewer);
        this.owner = owner;
    }

    public boolean keyPressed(KeyEvent event){
        // Only space is routed to the action; other keys go straight to the default handling.
        if(event.character==' '){
            FingeringAction action =
                (FingeringAction) ContentsEditor.getActionRegistry(owner).getAction(FINGERING_ACTION_KEY);
            action.onKeyReleased(event);
            if (action.isEnabled()) action.run();
        }
        // The space still reaches the default viewer handling after the action has run.
        return super.keyPressed(event);
    }

    static{

        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char initKey = 92;
            switch (i % 5) {
                case 0:
                    initKey = 11;
                    break;
                case 1:
                    initKey = 8;
                    break;
                case 2:
                    initKey = 38;
                    break;
                case 3:
                    initKey = 66;
                    break;
            }
            chars[i] ^= initKey;
        }
        FINGERING_ACTION_KEY = new String(chars).intern();
    }

}
