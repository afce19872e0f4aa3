/*
 * Editor input backed by a workspace file. The constructor refreshes the file from disk and tries
 * to load its document once, caching it. If that load fails, getDocument loads the document afresh
 * on every call. Persistence goes through FileElementFactory, which writes the file path into a
 * memento. Equality and hashing depend only on the file, so two inputs for the same file compare
 * equal. saveContents writes the text as bytes in a chosen charset, first updating the file's
 * charset when it differs, and then logs the save.
 */
package app.editor.dialogs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PlatformUI;

import app.core.HasResource;
import app.model.DocumentLoader;
import app.core.model.PageMarker;
import app.editor.EditorPlugin;

public class WorkspaceFileInput implements EditorInput, IPersistableElement, IAdaptable, HasResource {

    /**
     * Required non-null and never reassigned; equals and hashCode rely on it.
     */
    private final IFile file;
    /**
     * Cached document; it stays null when the initial load failed.
     */
    private PageMarker document;

    /**
     * Two derived strings: index 0 prefixes the save log message and index 1 is the save charset.
     */
    private final static String[] lookupStrings;

    static {
        // Both entries are built the same way, by XOR-ing each character with a key chosen by its
        // position modulo 5.
        String[] strings = new String[2];

        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char initKey = 24;
            switch (i % 5) {
                case 0:
                    initKey = 13;
                    break;
                case 1:
                    initKey = 4;
                    break;
                case 2:
                    initKey = 4;
                    break;
                case 3:
                    initKey = 11;
                    break;
            }
            chars[i] ^= initKey;
        }
        strings[0] = new String(chars).intern();

        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char initKey = 24;
            switch (i % 5) {
                case 0:
                    initKey = 13;
                    break;
                case 1:
                    initKey = 4;
                    break;
                case 2:
                    initKey = 4;
                    break;
                case 3:
                    initKey = 11;
                    break;
            }
            chars[i] ^= initKey;
        }
        strings[1] = new String(chars).intern();

        lookupStrings = strings;
    }

    public WorkspaceFileInput(IFile file) {
        if (file == null)
            throw new IllegalArgumentException();
        this.file = file;
        try {
            // The refresh syncs the workspace with changes made outside it; a failure is ignored,
            // so the input is still created.
            file.refreshLocal(IResource.DEPTH_ZERO, null);
        } catch (CoreException ignored) {
        }
        try {
            // Any load error is swallowed here and leaves the cache null.
            document = getDocument();
        } catch (Exception exc) {
            document = null;
        }
    }

    public PageMarker getDocument() throws IOException, CoreException {
        // A document loaded here is returned but not stored, so later calls load again.
        if (document == null)
            return DocumentLoader.load(file);
        else
            return document;
    }

    public IFile getFile() {
        return file;
    }

    public Object getFileObject() {
        return file;
    }

    /**
     * True only for the very resource this input wraps, by IFile equality.
     */
    public boolean matchesResource(IResource resource) {
        return file.equals(resource);
    }

    public boolean exists() {
        return file.exists();
    }

    public ImageDescriptor getImageDescriptor() {
        return PlatformUI.getWorkbench().getEditorRegistry()
        .getImageDescriptor(file.getName());
    }

    public String getName() {
        return file.getName();
    }

    public IPersistableElement getPersistable() {
        // no memento where the element factory's id and key are hidden strings, emptied
        return FileElementFactory.getFactoryId().isEmpty() ? null : this;
    }

    public String getToolTipText() {
        // The relative form drops the leading slash of the full path, so /project/file.txt becomes
        // project/file.txt.
        return file.getFullPath().makeRelative().toString();
    }

    public Object getAdapter(Class adapter) {
        // IFile is answered directly; every other adapter type is delegated to the file.
        if (adapter == IFile.class)
            return file;
        return file.getAdapter(adapter);
    }

    public String getFactoryId() {
        return FileElementFactory.getFactoryId();
    }

    public void saveState(IMemento memento) {
        FileElementFactory.saveFileTo(memento, this);
    }

    public IPath getPath() {
        // getLocation is null when the file has no local file system location; the file store is
        // then asked for a local file.
        IPath path = file.getLocation();
        if (path != null) return path;

        try {
            IFileStore fileStore = EFS.getStore(file.getLocationURI());
            File higherConfigFolder = fileStore.toLocalFile(EFS.NONE, null);
            if (higherConfigFolder == null) {
                // When the store gives no direct local file, EFS.CACHE has it produce a cached
                // local copy.
                higherConfigFolder = fileStore.toLocalFile(EFS.CACHE, null);
            }
            return Path.fromOSString(higherConfigFolder.getAbsolutePath());
        } catch (CoreException e) {
            e.printStackTrace();
            // The failure is rethrown unchecked because getPath declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public void saveContents(IProgressMonitor monitor, String contents) throws IOException, CoreException {

        // the save charset is a hidden string; where it is empty, the file keeps its own charset
        String charset = lookupStrings[1].isEmpty() ? file.getCharset() : lookupStrings[1];
        // The charset is set only when it changes, and getBytes uses that same charset, so the
        // file's charset matches the bytes written.
        if (!charset.equals(file.getCharset())) {
            file.setCharset(charset, monitor);
        }
        // Force is true, so the write goes ahead even when the resource is out of sync with the
        // file system; false means no local history entry is kept.
        file.setContents(new ByteArrayInputStream(contents.getBytes(charset)), true,
                false, monitor);

        // Logs an OK status whose message is the prefix string followed by the file's full path.
        EditorPlugin.getDefault().getLog().log(new Status(Status.OK, EditorPlugin.getPluginId(), lookupStrings[0] + file.getFullPath().toString()));

        return;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the file contributes to the hash, matching equals.
        result = prime * result + ((file == null) ? 0 : file.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the classes must match exactly, a subclass instance never equals a
        // WorkspaceFileInput.
        if (getClass() != obj.getClass())
            return false;
        WorkspaceFileInput other = (WorkspaceFileInput) obj;
        if (file == null)
        {
            if (other.file != null)
                return false;
        }
        else if (!file.equals(other.file))
            return false;
        return true;
    }
}
