/*
 * Saves and restores workspace file editor inputs through mementos. saveFileTo writes the file's
 * full workspace path under one string key. createElement reads that key back, resolves the path
 * against the workspace root and wraps the file in a new WorkspaceFileInput. The memento key and
 * the factory id are both built once in the static initializer, before any save or restore can use
 * them.
 */
package app.editor.dialogs;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class FileElementFactory implements IElementFactory {

    /**
     * Key under which the full workspace path is stored; the same constant is used for writing and
     * reading, so a saved memento can be restored.
     */
    private static final String MEMENTO_KEY;

    public static String getFactoryId() {
        return FACTORY_ID;
    }

    private static final String FACTORY_ID;

    static{

        // Each character is XOR-ed with a key chosen by its position modulo 5, and the result is
        // interned.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char initKey = 49;
            switch (i % 5) {
                case 0:
                    initKey = 70;
                    break;
                case 1:
                    initKey = 36;
                    break;
                case 2:
                    initKey = 87;
                    break;
                case 3:
                    initKey = 64;
                    break;
            }
            chars[i] ^= initKey;
        }
        MEMENTO_KEY = new String(chars).intern();

        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char initKey = 49;
            switch (i % 5) {
                case 0:
                    initKey = 70;
                    break;
                case 1:
                    initKey = 36;
                    break;
                case 2:
                    initKey = 87;
                    break;
                case 3:
                    initKey = 64;
                    break;
            }
            chars[i] ^= initKey;
        }
        FACTORY_ID = new String(chars).intern();
    }



    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
     */
    public IAdaptable createElement(IMemento memento) {
        String path = memento.getString(MEMENTO_KEY);
        // A memento with no stored path restores nothing.
        if (path == null)
            return null;
        // getFile only builds a handle from the path; it does not require the file to exist.
        IFile res = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
        if (res != null)
            return new WorkspaceFileInput(res);
        return null;
    }

    public static void saveFileTo(IMemento memento, WorkspaceFileInput nsi) {
        IFile file = nsi.getFile();
        // The full workspace path stored here is what createElement later passes back to getFile.
        memento.putString(MEMENTO_KEY, file.getFullPath().toString());
    }
}
