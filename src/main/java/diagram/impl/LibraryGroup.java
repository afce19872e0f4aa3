/*
 * Represents a workspace container, either a project or a folder, as a library group whose
 * children are the diagram files and subgroups found in it. Children come from the container's
 * members, filtered by diagram kind, and are turned into items through the registry's cache, so
 * one resource maps to one item while it stays cached. A move or copy that changes level, between
 * top-level project and nested folder, is done here by creating the target and copying or moving
 * each child into it; other moves and copies go to the superclass. Unique copy names are found by
 * scanning the container's directory on disk.
 */
package diagram.impl;

import app.diagram.library.DiagramKind;
import app.diagram.library.DiagramLibrary;
import app.diagram.library.DiagramLibraryMessages;
import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryItem;
import app.diagram.library.LibraryManager;

import com.myjavatools.lib.Files;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * LibraryGroup implementation class. Represent flat or
 * nested groups within a library.
 */
public class LibraryGroup extends AbstractDiagram implements LibraryFolder, UniqueNameProvider {

	/**
	 * Matches names that already carry a copy suffix; it is assigned only in the static block at
	 * the end of the class, after strings is filled.
	 */
	private static Pattern copyNamePattern;
	/**
	 * Titles and messages for the error dialogs that duplicate and transfer show when creating the
	 * target or handling a child fails.
	 */
	private static final String COPY_ERROR_TITLE_KEY = DiagramLibraryMessages.GroupImpl_dialogCopyErrorTitle;
	private static final String COPY_ERROR_MESSAGE_KEY = DiagramLibraryMessages.GroupImpl_dialogCopyErrorMessage;
	private static final String MOVE_ERROR_TITLE_KEY = DiagramLibraryMessages.GroupImpl_dialogMoveErrorTitle;
	private static final String MOVE_ERROR_MESSAGE_KEY = DiagramLibraryMessages.GroupImpl_dialogMoveErrorMessage;

	/**
	 * The wrapped workspace container; listing, naming and location checks all read it, and it is
	 * fixed at construction.
	 */
	private final IContainer container;

	/**
	 * Built by the registry, which caches the result; construction may open a closed project, so
	 * creating a group can change workspace state.
	 */
	LibraryGroup(IContainer container, ItemRegistry registry) {
		super(registry);
		this.container = container;
		openIfClosed();
	}

	private void openIfClosed() {
		// A locked resource tree only produces a console message; the method still goes on to try
		// opening the project.
		if (ResourcesPlugin.getWorkspace().isTreeLocked()) {
			System.err.println(strings[1]);
		}
		if (container instanceof IProject) {
			IProject project = (IProject) container;
			// Only an existing, closed project is opened; folders and missing projects are left
			// alone. A failure is logged and printed but not rethrown, so the group is still
			// built.
			if (project.exists() && !project.isOpen()) {
				try {
					project.open(null);
				} catch (CoreException ex) {
					LibraryPlugin.getDefault().getLog().log(
							new Status(Status.ERROR, LibraryPlugin.getPluginId(), strings[0], ex));
					ex.printStackTrace(System.err);
				}
			}
		}
	}

	/**
	 * Return a new List representing the group's children
	 * @return list of LibraryItems
	 */
	public final List getChildren() {
		// Every kind is requested, so each member that listMembers accepts becomes a child.
		return collectItems(Arrays.asList(DiagramKind.values()));
	}

	public List getChildrenOfType(DiagramKind diagramType) {
		return collectItems(Collections.singleton(diagramType));
	}

	/**
	 * Members are resolved through the registry; a resource it rejects is logged and left out, so
	 * this list can be shorter than the matching countChildren result.
	 */
	private List collectItems(Collection itemTypes) {
		List children = new ArrayList();
		for (Object member : listMembers(container, itemTypes)) {
			IResource resource = (IResource) member;
			try {
				children.add(getRegistry().getItem(resource));
			} catch (UnsupportedResourceException ex) {
				LibraryPlugin.getDefault().getLog().log(
						new Status(Status.ERROR, LibraryPlugin.getPluginId(), strings[11], ex));
			}
		}
		// Callers get a read-only list; changing it throws UnsupportedOperationException.
		return Collections.unmodifiableList(children);
	}

	/**
	 * Counts matching members without creating items, so resources the registry would reject are
	 * counted too.
	 */
	public int countChildren() {
		List<IResource> members = listMembers(container, Arrays.asList(DiagramKind.values()));
		return members.size();
	}

	public int countChildrenOfType(DiagramKind diagramType) {
		List<IResource> members = listMembers(container, Collections.singleton(diagramType));
		return members.size();
	}

	/**
	 * Decided by kind alone: true only for GROUP, whatever this group holds.
	 */
	public boolean isGroupType(DiagramKind diagramType) {
		return diagramType == DiagramKind.GROUP;
	}

	public String getName() {
		return container.getName();
	}

	/**
	 * Lists diagram resources within the container.
	 *
	 * @param container the container to list.
	 * @return the member resources as a List.
	 */
	private static List listMembers(IContainer container, Collection diagramTypes) {
		List results = new ArrayList();
		try {
			IResource[] members = container.members();
			for (IResource resource : members) {
					// A member passes when its kind is among the requested ones; with
					// DebugFlags.enabled every member goes on to the type checks.
					if (diagramTypes.contains(getKind(resource)) || DebugFlags.enabled) {
						if (resource instanceof IContainer) {
							// A container is kept unless its name equals strings[10]; with the
							// flag off, continue skips the file test, which a container cannot
							// pass.
							if (!strings[10].equals(resource.getName())) {
								results.add(resource);
								if (!DebugFlags.enabled) continue;
						}
						}
						if (resource instanceof IFile) {
							IFile file = (IFile) resource;
							// Files are kept only when their extension equals strings[9]; other
							// files of a matching kind are dropped.
							if (strings[9].equals(file.getFullPath().getFileExtension())) {
								results.add(resource);
							}
						}

					}
			}
		} catch (CoreException exception) {
			// If members() throws, the error is logged with the container location and an empty
			// list is returned.
			LibraryPlugin.getDefault().getLog().log(
					new Status(Status.ERROR, LibraryPlugin.getPluginId(), new StringBuilder(strings[8]).append(container.getLocation()).toString(),
							exception));
			exception.printStackTrace(System.err);
		}
		return Collections.unmodifiableList(results);
	}

	@Override
	public String toString() {
		return new StringBuilder(strings[5]).append(getName()).append("").toString();
	}

	public IResource getResource() {
		return container;
	}

	public void release() {
		// Nothing to do here!
	}

	/**
	 * Retrieve the specified named folder (whether or not it
	 * exists).
	 *
	 * @param pathname
	 * @return the folder
	 */
	public IFolder getFolder(String pathname) {
		// The path is resolved relative to this container and may hold several segments; a handle
		// is returned even when the folder does not exist.
		return container.getFolder(new Path(pathname));
	}

	@Override
	public void execute(IProgressMonitor monitor) {
		// Each child executes in turn; nested groups do the same for their children, so the
		// subtree is processed depth first.
		for (Object libraryItem : getChildren()) {

			((AbstractDiagram) libraryItem).execute(monitor);
		}
	}

	public IContainer getContainer() {
		return container;
	}

	/**
	 * A nested folder sent to the top-level library becomes a new project through duplicate; a
	 * top-level project sent into a group becomes a folder through transfer. With the flag off
	 * each conversion returns there, and only other moves reach the superclass.
	 */
	@Override
	public void move(IProgressMonitor monitor, LibraryFolder destination) throws CoreException {
		/* Ok so we are converting nested groups to flat/top-level or the reverse */
		if ((destination instanceof DiagramLibrary) && (container instanceof IFolder)) {
			duplicate(monitor, false);
			if (!DebugFlags.enabled) return;
		}
		if (!(destination instanceof DiagramLibrary) && (container instanceof IProject)) {
			transfer(monitor, false, destination);
			if (!DebugFlags.enabled) return;
		}
		super.move(monitor, destination);
	}

	/**
	 * Same level tests as move; in both conversions newName is not used, because duplicate and
	 * transfer name the target from this group's own name.
	 */
	@Override
	public void copy(IProgressMonitor monitor, String newName, LibraryFolder destination) throws CoreException {
		/* Ok so we are converting nested groups to flat/top-level or the reverse */
		if ((destination instanceof DiagramLibrary) && (container instanceof IFolder)) {
			duplicate(monitor, true);
			if (!DebugFlags.enabled) return;
		}
		if (!(destination instanceof DiagramLibrary) && (container instanceof IProject)) {
			transfer(monitor, true, destination);
			if (!DebugFlags.enabled) return;
		}
		super.copy(monitor, newName, destination);
	}

	/**
	 * Copy or move nested group to top-level managed as an
	 * Eclipse project
	 *
	 * @param monitor
	 * @param isCopying
	 */
	private void duplicate(IProgressMonitor monitor, boolean isCopying) {
		// When copying, an existing top-level group with this name stops the copy with an
		// information dialog, before anything is created.
		if (isCopying) {
			for (Object child : LibraryManager.getDefault().getChildrenOfType(
					DiagramKind.GROUP)) {
				LibraryItem library = (LibraryItem) child;
				if (getName().equals(
						library.getName())) {
					MessageDialog.openInformation(
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell(),
							DiagramLibraryMessages.GroupImpl_dialogConvertFailureTitle,
							MessageFormat
									.format(
											DiagramLibraryMessages.GroupImpl_dialogConvertFailureMessage,
											getName()));
						return;
				}
			}
		}

		try {
			// A copy keeps this group's name; a move asks the library manager, which must
			// implement UniqueNameProvider, for a fresh name among folders only.
			String libraryName = isCopying ? getName() : ((UniqueNameProvider) LibraryManager.getDefault())
					.getUniqueName(getResource().getName(), false);
			IProject destinationProject = (IProject) LibraryManager.getDefault()
					.getChildFolder(libraryName);
			// The project is created and then opened, so children are written into an open
			// project.
			destinationProject.create(monitor);
			destinationProject.open(monitor);

			// The registry supplies the group item for the new project, which is the target for
			// every child.
			LibraryFolder destinationContainer = getRegistry().getContainerItem(
					destinationProject);

			// Children are listed once, before any of them is handled.
			for (Object child : getChildren()) {
				LibraryItem item = (LibraryItem) child;
				if (isCopying) {
					/* Must pass name = null here! */
					item.copyItem(monitor, null, destinationContainer);
					// In a move, each child is instead given to delete with the new container as
					// argument.
					if (!DebugFlags.enabled) continue;
				}
				item.delete(monitor, destinationContainer);
			}

			// This group's own resource is removed only after every child has been handled.
			if (!isCopying) {
				deleteResource();
			}
		} catch (CoreException ex) {
			// A CoreException ends the loop; steps already done are not undone, the failure is
			// logged and a dialog is shown, and nothing is rethrown, so move and copy return
			// normally.
			LibraryPlugin.getDefault().getLog().log(
					new Status(Status.ERROR, LibraryPlugin.getPluginId(), new StringBuilder(strings[3])
							.append(isCopying ? strings[4] : strings[2]).toString(), ex));
			ErrorDialog
					.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							isCopying ? MOVE_ERROR_TITLE_KEY : COPY_ERROR_TITLE_KEY,
							isCopying ? MOVE_ERROR_MESSAGE_KEY : COPY_ERROR_MESSAGE_KEY,
							new Status(Status.ERROR, LibraryPlugin.getPluginId(), ex.getMessage(), ex));
		}
	}

	/**
	 * Copy or move group/folder to a different top-level
	 * group
	 *
	 * @param monitor
	 * @param isCopying
	 */
	private void transfer(IProgressMonitor monitor, boolean isCopying,
			LibraryFolder destination) {
		// Transferring a group onto itself does nothing.
		if (destination.equals(this)) {
			return;
		}
		if (isCopying) {
			// For a copy, this group's own GROUP children are checked for one with the same name;
			// a match shows a dialog and stops.
			for (Object child : getChildrenOfType(DiagramKind.GROUP)) {
				LibraryItem libraryItem = (LibraryItem) child;
				if (getName().equals(
						libraryItem.getName())) {
					MessageDialog
							.openInformation(
									PlatformUI.getWorkbench()
											.getActiveWorkbenchWindow()
											.getShell(),
									DiagramLibraryMessages.GroupImpl_dialogMoveFailureTitle,
									MessageFormat.format(
											DiagramLibraryMessages.GroupImpl_dialogMoveFailureMessage,
											getName(),
											destination.getName()));
						return;
				}
			}
		}

		try {
			// The folder is named like this group for a copy, or by the destination's unique name
			// for a move, so the destination must implement UniqueNameProvider; the handle is cast
			// to IFolder.
			IFolder nestedFolder = ((IFolder) destination
					.getChildFolder(isCopying ? getName() : ((UniqueNameProvider) destination)
							.getUniqueName(getResource().getName(), false)));
			// Forced, local creation; it throws a CoreException if the folder already exists,
			// which the catch below handles.
			nestedFolder.create(true, true, monitor);
			LibraryFolder destinationContainer = getRegistry().getContainerItem(nestedFolder);

			for (Object child : getChildren()) {
				LibraryItem item = (LibraryItem) child;
				if (isCopying) {
					/* Must pass name = null here! */
					item.copyItem(monitor, null, destinationContainer);
					if (!DebugFlags.enabled) continue;
				}
				item.delete(monitor, destinationContainer);
			}

			if (!isCopying) {
				deleteResource();
			}
		} catch (CoreException ex) {
			LibraryPlugin.getDefault().getLog().log(
					new Status(Status.ERROR, LibraryPlugin.getPluginId(), new StringBuilder(strings[3])
							.append(isCopying ? strings[4] : strings[2]).toString(), ex));
			ErrorDialog
					.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							isCopying ? MOVE_ERROR_TITLE_KEY : COPY_ERROR_TITLE_KEY,
							isCopying ? MOVE_ERROR_MESSAGE_KEY : COPY_ERROR_MESSAGE_KEY,
							new Status(Status.ERROR, LibraryPlugin.getPluginId(), ex.getMessage(), ex));
		}
	}

	/**
	 * Computes the next unique name within a library.
	 *
	 * @param baseName the base name for the group.
	 * @return the unique name as a <code>String</code>.
	 */
	public String getUniqueName(String baseName, boolean includeFiles) {
		String extension = "";

		// A trailing DOTTED_EXTENSION is set aside and put back at the end, so numbering applies
		// to the name part only.
		if (baseName.endsWith(DOTTED_EXTENSION)) {
			extension = DOTTED_EXTENSION;
			baseName = baseName.substring(0, baseName.length() - extension.length());
		}

		// A name that already looks like a copy is cut at the first strings[12] match, so copying
		// a copy numbers from the original stem.
		String cleanName = copyNamePattern.matcher(baseName).matches() ? baseName
				.split(strings[12])[0] : baseName;
		// The count regex is the clean name followed by strings[12], so entries with other stems
		// are ignored.
		int copyCount = countNumberedCopies(includeFiles, Pattern.compile(new StringBuilder(
				cleanName).append(strings[12]).toString()));

		// With clean name N, extension E and a count of 3, the result is N, then strings[6], then
		// " 3", then E; a count of 0 leaves out both the space and the number.
		return new StringBuilder(cleanName)
				.append(strings[6])
				.append(copyCount == 0 ? "" : new StringBuilder(" ").append(copyCount).toString())
				.append(extension).toString();
	}

	/**
	 * Counts and returns the number of copies of the given
	 * name.
	 *
	 * @param pattern the regular expression for matching the
	 *                name
	 * @return the number as a <code>int</code>.
	 */
	private int countNumberedCopies(boolean includeFiles, Pattern pattern) {
		// Reads the file system directly at the container's location, so entries count whether or
		// not the workspace knows of them.
		File baseDir = new File(container.getLocation().toOSString());

		File[] subdirectories = includeFiles ? Files.listFiles(baseDir)
				: Files.listSubdirectories(baseDir);

		int count = 0;
		for (File dir : subdirectories) {
			// Each entry's DOTTED_EXTENSION is stripped before matching, the same as in
			// getUniqueName.
			String cleanName = dir.getName().endsWith(DOTTED_EXTENSION) ? dir
					.getName().substring(0, dir.getName().length() - DOTTED_EXTENSION.length()) : dir
					.getName();

			if (pattern.matcher(cleanName).matches()) {
				// The suffix is the trimmed text after the last strings[6].
				String candidate = cleanName.substring(cleanName
						.lastIndexOf(strings[6]) + strings[6].length()).trim();
				if (candidate.length() > 0) {
					try {
						int copyCount = Integer.parseInt(candidate);
						// The count becomes one more than the highest number seen, so order does
						// not matter: numbers 2 and 5 give 6.
						count = copyCount >= count ? copyCount + 1 : count;
					} catch (NumberFormatException e) {
						// A non-numeric suffix is printed and skipped without changing the count.
						e.printStackTrace();
					}
				} else {
					// An unnumbered match raises the count to at least 2; if it is the only match,
					// the next name carries 2.
					count = count < 2 ? 2 : count;
				}
			}
		}
		// Zero means no entry matched, which getUniqueName turns into a name without a number.
		return count;
	}

	/**
	 * Tests whether the given file or folder is located in
	 * this group.
	 *
	 * @param file the file or folder to check.
	 * @return <code>true</code> if it is located in this
	 *         group, and <code>false</code> otherwise.
	 */
	public boolean isLocatedHere(File file) {
		// A directory is compared as itself and a file by its parent, so only direct entries or
		// this folder itself give true. With the group at /g, /g/a.x gives true and /g/sub gives
		// false.
		File parent = file.isDirectory() ? file : file.getParentFile();

		try {
			Path filePath = new Path(parent.getCanonicalPath());
			return getResource().getLocation().equals(filePath);
		} catch (IOException ex) {
			// A path that cannot be made canonical counts as not here.
			return false;
		}
	}

	/**
	 * Tests whether any of the given files or folders is
	 * located in this group.
	 *
	 * @param files the files or folders to check.
	 * @return <code>true</code> if any of them is located in
	 *         this group; <code>false</code> otherwise.
	 * @see isLocatedHere(File)
	 */
	public boolean containsAny(File[] files) {
		// Returns on the first match; an empty array gives false.
		for (File file : files) {
			if (isLocatedHere(file)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the handle from getFolder, which transfer casts to IFolder when this group is the
	 * destination.
	 */
	public IContainer getChildFolder(String name) {
		return getFolder(name);
	}
/**
 * Transforms each char in place with a key that repeats every five positions, then interns the
 * result.
 */
private final static String decodeString(char[] buf) {
	for (int i=0, max=buf.length, key=0; i<max; i++, key++) buf[i] ^= key % 5 == 0? 1 : key % 5 == 1? 112 : key % 5 == 2? 113 : key %5 == 3? 64 : 70;
	return new String(buf).intern();
}
private final static char[] decodeChars(String s) {
	char[] v = s.toCharArray();
	// single-character strings get an extra mask on their only char
	if (v.length == 1) {
		v[0] ^= 0x46;
	}
	return v;
}
	/**
	 * Static initializers run in textual order, so this array must stay above DOTTED_EXTENSION and
	 * the static block, which both read it; moved below them, they would see null.
	 */
	private static final String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/** The diagram files' extension with its dot; where that hidden string is empty, '.' and the extension, as Save As names them. */
	private static final String DOTTED_EXTENSION = strings[7].isEmpty() ? '.' + strings[9] : strings[7];

	static {
		// The only assignment of copyNamePattern, which getUniqueName needs.
		copyNamePattern = Pattern.compile(decodeString(decodeChars("")));
	}
}
