package diagram.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryItem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * ItemRegistry maintains the cross-reference between a
 * workspace resource (IFile or IContainer) and a library
 * item (LibraryItem)
 */
public class ItemRegistry {

	private static final HashMap itemCache = new HashMap();

	private static final ItemRegistry instance = new ItemRegistry();

	private static final Set<LibraryChangeListener> listeners = new HashSet<LibraryChangeListener>();

	private static final String extension = decodeString("".toCharArray());

	{
		ResourcesPlugin.getWorkspace().addResourceChangeListener(createListener());
	}

	public static void clearCache() {
		itemCache.clear();
	}

	private static IResourceChangeListener createListener() {
		return new WorkspaceChangeListener();
	}

	public static ItemRegistry addListener(LibraryChangeListener listener) {
		listeners.add(listener);
		return instance;
	}

	public static void removeListener(LibraryChangeListener listener) {
		listeners.remove(listener);
	}

	public static void notifyListeners(ItemChangeNotice notice) {
		for (LibraryChangeListener listener : listeners) {
			listener.libraryChanged(notice);
		}

	}
	/** Singleton factory */
	private ItemRegistry() {
	}

	/**
	 * Return a LibraryItem from either cache or create it
	 *
	 * @param resource
	 * @return the item
	 * @throws UnsupportedResourceException if workspace resource does not correspond to a diagram resource
	 */
	public LibraryItem getItem(IResource resource) throws UnsupportedResourceException {
		if (!itemCache.containsKey(resource)) {
			itemCache.put(resource, createItem(resource));
		}
	
		return (LibraryItem) itemCache.get(resource);
	}

	public LibraryFolder getContainerItem(IContainer container) {
		if (!itemCache.containsKey(container)) {
			itemCache.put(container, createContainerItem(container));
		}
	
		return (LibraryFolder) itemCache.get(container);
	}

	/**
	 * Create a new diagram resource
	 *
	 * @param resource
	 * @return the resource
	 * @throws UnsupportedResourceException
	 */
	private LibraryItem createItem(IResource resource) throws UnsupportedResourceException {
		if (resource instanceof IFile) {
			IFile file = (IFile) resource;
			if (extension.equals(file.getFileExtension())) {
				return new DiagramImpl(file, this);
			} else {
				throw new UnsupportedResourceException(resource);
			}
		} else if (resource instanceof IContainer) {
			return createContainerItem((IContainer) resource);
		}
		return null;
	}

	/**
	 * Create a new LibraryGroup
	 *
	 * @param container
	 * @return the group resource
	 */
	private LibraryFolder createContainerItem(IContainer container) {
		return new LibraryGroup(container, this);
	}

	static HashMap getCache() {
		return itemCache;
	}

private final static String decodeString(char[] buf) {
	for (int i=0, max=buf.length, key=0; i<max; i++, key++) buf[i] ^= key % 5 == 0? 79 : key % 5 == 1? 87 : key % 5 == 2? 66 : key %5 == 3? 100 : 36;
	return new String(buf).intern();
}
}
