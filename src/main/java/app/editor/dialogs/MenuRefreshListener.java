/*
 * Reacts to one preference property. When it changes, the editor's configuration is replaced by
 * the preferred configuration, and the menu's GridLayoutAction entries that apply to the editor's
 * current selection are run. Changes to other properties are ignored. The editor's configuration
 * and selection are reached through ContentsEditor's static accessors. The menu manager is fixed
 * at construction.
 */
package app.editor.dialogs;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

import app.core.selection.Selectable;
import editor.actions.GridLayoutAction;

class MenuRefreshListener implements IPropertyChangeListener {
    
    final ContentsEditor editor;
    
    private final MenuManager menuManager;
    /**
     * Name of the one property acted on. It is compared with equals, so a null property name
     * simply fails the test.
     */
    private static final String WATCHED_PROPERTY = decode("");

    MenuRefreshListener(ContentsEditor editor, MenuManager menuManager) {
        this.editor = editor;
        this.menuManager = menuManager;
    }

    // Reverses the XOR masking of the embedded string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 28;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 20;
                break;
            case 3:
                key = 110;
                break;
            default:
                key = 68;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        boolean flag = ContentsEditor.flag;

        if (WATCHED_PROPERTY.equals(event.getProperty())) {
            // The configuration is replaced first, so any action run below acts after the new
            // configuration is in place.
            ContentsEditor.setConfiguration(editor, Selectable.loadPreferredConfiguration());
            
            IContributionItem[] items = menuManager.getItems();
            int index = 0;
            boolean checkIndex = !flag;
            // The loop alternates two steps, switched by checkIndex: a bound check that returns
            // once index reaches items.length, and the handling of items[index] followed by
            // index++. With three items it checks 0, handles item 0, checks 1, and so on, and
            // returns at the check for 3. When checkIndex starts true, an empty menu returns at
            // once.
            while (true) {
                if (checkIndex) {
                    if (index >= items.length) {
                        return;
                    }
                    checkIndex = false;
                } else {
                    IContributionItem item = items[index];
                    // Only action items wrapping a GridLayoutAction are considered; separators,
                    // submenus and other actions are passed over.
                    if (item instanceof ActionContributionItem) {
                        if (((ActionContributionItem) item).getAction() instanceof GridLayoutAction) {
                           GridLayoutAction action = (GridLayoutAction) ((ActionContributionItem) item).getAction();
                           
                           // Applicability is tested against the editor's selection at this
                           // moment, so only actions matching it are run.
                           if (action.isApplicable(ContentsEditor.getSelection(editor))) {
                               action.run();
                           }
                        }
                    }
                    index++;
                    checkIndex = true;
                }
            }
        }
    }
}
