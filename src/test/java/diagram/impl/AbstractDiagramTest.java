/*
 * Exercises AbstractDiagram's copy, move, rename and delete on dynamic-proxy resources. The
 * proxies record each copy, move or delete as a string instead of touching a real workspace. The
 * proxy workspace runs each runnable at once, and the taken list decides which names findMember
 * reports as in use. A Folder answers unique names by putting "copy of " in front of the name it
 * is given. Each test then compares the recorded calls with the expected list.
 */
package diagram.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.library.LibraryFolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

/** Copy, move and delete of library items, on workspace resources that record what is done to them. */
class AbstractDiagramTest {

    /**
     * One line per copy, move or delete on any resource, in call order: the operation, the path,
     * then the target and the flags when the call has them.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Names that findMember reports as already used in every folder; tests add to it between
     * calls.
     */
    private final List<String> taken = new ArrayList<String>();
    private final IProgressMonitor monitor = new NullProgressMonitor();

    /**
     * Every method of the workspace is treated as a run call: args[0] is taken as the runnable and
     * args[1] as the monitor, and the runnable is run at once on the calling thread.
     */
    private final IWorkspace workspace = (IWorkspace) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IWorkspace.class }, (proxy, method, args) -> {
                ((IWorkspaceRunnable) args[0]).run((IProgressMonitor) args[1]);
                return null;
            });

    /**
     * Makes a proxy of the given resource interface whose name, extension and full path all come
     * from the path string; its type follows the interface, and its parent and workspace are
     * fixed.
     */
    private IResource resource(Class<?> type, String path, IContainer parent) {
        IPath fullPath = new Path(path);
        return (IResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getName": return fullPath.lastSegment();
                    case "getFullPath": return fullPath;
                    case "getFileExtension": return fullPath.getFileExtension();
                    case "getType": return type == IFile.class ? IResource.FILE : IResource.FOLDER;
                    case "getParent": return parent;
                    case "getWorkspace": return workspace;
                    // findMember gives back the resource itself for a taken name, because any
                    // non-null answer is enough to mark the name as used.
                    case "findMember": return taken.contains(args[0]) ? proxy : null;
                    case "copy": case "move": case "delete":
                        // Copy and move pass the target IPath first, so it is recorded after "to";
                        // flags are recorded only when the second argument is an Integer, which is
                        // why the recorded copies show none.
                        calls.add(method.getName() + " " + fullPath + (args[0] instanceof IPath ? " to " + args[0] : "")
                                + (args[1] instanceof Integer ? " flags " + args[1] : ""));
                        return null;
                    // Without these two cases, equals and hashCode would reach the default and
                    // give null, which cannot be unboxed to a boolean or an int.
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return null;
                    }
                });
    }

    /**
     * The smallest AbstractDiagram that will work: it passes null to the super constructor, takes
     * its name from its resource and has no children.
     */
    private class Item extends AbstractDiagram {
        final IResource resource;

        Item(IResource resource) {
            super(null);
            this.resource = resource;
        }

        public String getName() {
            return resource.getName();
        }

        public IResource getResource() {
            return resource;
        }

        public List getChildren() {
            return Collections.emptyList();
        }
    }

    /**
     * A library folder over a folder resource; getUniqueName always puts "copy of " in front, so
     * each further clash nests the prefix once more.
     */
    private class Folder extends Item implements LibraryFolder, UniqueNameProvider {
        Folder(String path, IContainer parent) {
            super(resource(IFolder.class, path, parent));
        }

        public IContainer getChildFolder(String name) {
            return null;
        }

        public String getUniqueName(String baseName, boolean includeFiles) {
            return "copy of " + baseName;
        }
    }

    private final Folder first = new Folder("/p/first", null);
    private final Folder second = new Folder("/p/second", null);
    /**
     * The diagram lies in the first folder, whose resource is its parent; neither folder has a
     * parent of its own.
     */
    private final Item diagram = new Item(resource(IFile.class, "/p/first/a.xyz", (IContainer) first.getResource()));

    @Test
    void copyKeepsTheNameWhereItIsFreeAndTakesAUniqueNameWhereItIsTaken() throws Exception {
        // The name a.xyz is free in the second folder, so the copy keeps it; after that, each
        // taken name leads to a unique name built from the name that was taken.
        diagram.copy(monitor, null, second);
        taken.add("a.xyz");
        diagram.copy(monitor, null, second);
        taken.add("copy of a.xyz");
        // Both a.xyz and copy of a.xyz are now taken, and the recorded target copy of copy of
        // a.xyz matches asking for a unique name again from each taken candidate.
        diagram.copy(monitor, null, second);
        // An explicit name keeps the file's extension, so b becomes b.xyz, which is free.
        diagram.copy(monitor, "b", second);
        assertEquals(List.of("copy /p/first/a.xyz to /p/second/a.xyz", "copy /p/first/a.xyz to /p/second/copy of a.xyz",
                "copy /p/first/a.xyz to /p/second/copy of copy of a.xyz", "copy /p/first/a.xyz to /p/second/b.xyz"), calls);
    }

    @Test
    void moveAndRenameMoveTheResourceKeepingItsHistory() throws Exception {
        diagram.moveTo(monitor, null, second);
        // A null folder renames the item inside its own parent, so it keeps its place in the first
        // folder; both moves pass the same flags value.
        diagram.moveItem(monitor, "b", (LibraryFolder) null);
        assertEquals(List.of("move /p/first/a.xyz to /p/second/a.xyz flags 34", "move /p/first/a.xyz to /p/first/b.xyz flags 34"),
                calls);
    }

    @Test
    void moveIntoTheFolderItIsInDoesNothing() throws Exception {
        // The target is the folder the diagram already lies in, so no move is recorded.
        diagram.move(monitor, first);
        assertTrue(calls.isEmpty());
    }

    @Test
    void aFolderIsNotMovedIntoAFolderItHolds() {
        // The inner folder lies under the first one, so moving the first folder into it would put
        // a folder inside itself.
        Folder inner = new Folder("/p/first/inner", (IContainer) first.getResource());
        // The refusal is told in a dialog, which needs the workbench
        assertThrows(IllegalStateException.class, () -> first.move(monitor, inner));
        assertTrue(calls.isEmpty());
    }

    @Test
    void deleteDeletesTheResource() throws Exception {
        // The delete records only the path, since its arguments carry no IPath and no Integer in
        // the second place.
        diagram.delete();
        assertEquals(List.of("delete /p/first/a.xyz"), calls);
    }
}
