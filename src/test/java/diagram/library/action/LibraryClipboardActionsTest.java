package diagram.library.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.common.clipboard.ClipboardRegistry;
import app.diagram.common.clipboard.ClipboardSource;
import app.diagram.library.LibraryDiagram;
import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryUpdater;
import app.library.ChangeEvent;
import app.library.DiagramNode;
import app.library.ItemKind;
import app.library.TreeModelSource;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Copy, cut and paste of library items through the program's clipboard; delete and print of them. */
class LibraryClipboardActionsTest {

    /**
     * Each entry reads "verb name to target", in call order; tests compare the whole list, so any
     * extra or reordered call fails.
     */
    private final List<String> calls = new ArrayList<String>();
    private final List<ChangeEvent> events = new ArrayList<ChangeEvent>();
    /**
     * Kept in a field so that removeListener receives the very object that addListener was given.
     */
    private final TreeModelSource listener = events::add;

    /** A library node (a diagram, or a folder) that records what is done to it. */
    private DiagramNode node(String name, boolean diagram, Object parent) {
        // Holds the node's cut flag; it starts as false so isCut returns a Boolean even before any
        // setCut.
        Map<String, Object> state = new HashMap<String, Object>();
        state.put("cut", false);
        // The proxy also implements LibraryDiagram or LibraryFolder, so instanceof checks in the
        // actions see the right kind.
        return (DiagramNode) Proxy.newProxyInstance(getClass().getClassLoader(),
                diagram ? new Class[] { DiagramNode.class, LibraryDiagram.class }
                        : new Class[] { DiagramNode.class, LibraryFolder.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getName": case "toString": return name;
                    case "getParent": return parent;
                    // True only for DIAGRAM on a diagram node and only for GROUP on a folder node.
                    case "isKind": case "isOfKind": return args[0] == (diagram ? ItemKind.DIAGRAM : ItemKind.GROUP);
                    case "setCut": state.put("cut", args[0]); return null;
                    case "isCut": return state.get("cut");
                    // The destination is taken from args[1] for copyTo and args[2] for moveTo, and
                    // toString gives the node's name, so a log line reads "copy a to folder".
                    case "copyTo": calls.add("copy " + name + " to " + args[1]); return null;
                    case "moveTo": calls.add("move " + name + " to " + args[2]); return null;
                    case "delete": calls.add("delete " + name); return null;
                    // Identity hashCode and equals let proxies sit in HashSets and compare in list
                    // equality; without them these calls would reach the default branch and throw.
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    // Any call the test does not expect fails loudly instead of returning a silent
                    // default.
                    default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @BeforeEach
    void listen() {
        ClipboardRegistry.getDefault().setContents(null);
        LibraryUpdater.addListener(listener);
    }

    @AfterEach
    void stopListening() {
        LibraryUpdater.removeListener(listener);
    }

    /**
     * The selection must reach the action before run, because the action works on the selection it
     * last received.
     */
    private static void run(org.eclipse.ui.actions.BaseSelectionListenerAction action, Object... selection) {
        action.selectionChanged(new StructuredSelection(selection));
        action.run();
    }

    @Test
    void theClipboardStartsEmpty() throws Exception {
        // as at the program's start: the clipboard's class loaded afresh
        URL classes = ClipboardRegistry.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent means the registry class is loaded only from its own code location, so
        // state set by earlier tests in this JVM is not seen; reflection is needed because this
        // class differs from the imported one.
        try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, null)) {
            Class<?> registry = fresh.loadClass(ClipboardRegistry.class.getName());
            Object contents = registry.getMethod("getContents").invoke(registry.getMethod("getDefault").invoke(null));
            assertNull(fresh.loadClass(ClipboardSource.class.getName()).getMethod("getContentType").invoke(contents));
        }
    }

    @Test
    void copyPutsTheSelectionOnTheClipboardAndTellsTheViews() {
        DiagramNode a = node("a", true, null), b = node("b", true, null);
        run(new CopyLibraryItemAction(), a, b);

        LibraryClipboard clipboard = (LibraryClipboard) ClipboardRegistry.getDefault().getContents();
        assertEquals(ClipboardOperation.COPY, clipboard.getOperation());
        assertEquals(Arrays.asList(a, b), clipboard.getItems());
        // Exactly one CHANGED event names both copied nodes; sets are compared because the event's
        // order is not fixed.
        assertEquals(1, events.size());
        assertEquals(ChangeEvent.Type.CHANGED, events.get(0).getType());
        assertEquals(new HashSet<DiagramNode>(Arrays.asList(a, b)), new HashSet<DiagramNode>(events.get(0).getNodes()));
    }

    @Test
    void cutMarksTheItemsAndANewCopyClearsTheMark() {
        DiagramNode a = node("a", true, null), b = node("b", true, null);
        run(new CutLibraryItemAction(), a);
        assertTrue(a.isCut());
        assertEquals(ClipboardOperation.CUT, ((LibraryClipboard) ClipboardRegistry.getDefault().getContents()).getOperation());

        run(new CopyLibraryItemAction(), b);
        // A new copy clears the earlier cut mark, and the second event covers both the uncut a and
        // the copied b.
        assertFalse(a.isCut());
        assertEquals(new HashSet<DiagramNode>(Arrays.asList(a, b)), new HashSet<DiagramNode>(events.get(1).getNodes()));
    }

    @Test
    void pasteMovesCutItemsIntoTheFolderOfTheSelectedDiagram() {
        DiagramNode folder = node("folder", false, null);
        DiagramNode target = node("target", true, folder), a = node("a", true, null);
        run(new CutLibraryItemAction(), a);

        // The selected target is a diagram whose parent is the folder, so the cut item moves to
        // that folder and loses its cut mark.
        run(new PasteLibraryItemAction(), target);
        assertEquals(Arrays.asList("move a to folder"), calls);
        assertFalse(a.isCut());
    }

    @Test
    void pasteCopiesCopiedItemsIntoTheSelectedFolder() {
        DiagramNode folder = node("folder", false, null), a = node("a", true, null);
        run(new CopyLibraryItemAction(), a);

        run(new PasteLibraryItemAction(), folder);
        assertEquals(Arrays.asList("copy a to folder"), calls);
    }

    @Test
    void pasteIsEnabledForOneSelectedItemWhileTheClipboardHoldsLibraryItems() {
        DiagramNode a = node("a", true, null), b = node("b", true, null);
        PasteLibraryItemAction paste = new PasteLibraryItemAction();
        paste.selectionChanged(new StructuredSelection(a));
        // Paste starts disabled on an empty clipboard, becomes enabled once library items are
        // copied, and turns disabled again for a two-item selection.
        assertFalse(paste.isEnabled());

        run(new CopyLibraryItemAction(), b);
        assertTrue(paste.isEnabled());
        paste.selectionChanged(new StructuredSelection(new Object[] { a, b }));
        assertFalse(paste.isEnabled());
    }

    @Test
    void deleteJobDeletesEverySelectedItem() throws Exception {
        DeleteLibraryItemHandler delete = new DeleteLibraryItemHandler();
        // The selection field is set directly and runOnSelection is called with a null second
        // argument, so the deletion runs without a workbench; items are deleted in selection
        // order.
        delete.selection = new StructuredSelection(new Object[] { node("a", true, null), node("folder", false, null) });
        delete.runOnSelection(delete.selection, null);
        assertEquals(Arrays.asList("delete a", "delete folder"), calls);
    }

    @Test
    void printIsEnabledForASelectionHoldingADiagramWhilePrintersExist() {
        // Display.getDefault creates a display if none exists, before the action queries printers.
        Display.getDefault();
        PrintDiagramsAction print = new PrintDiagramsAction(null);
        print.selectionChanged(new StructuredSelection(node("folder", false, null)));
        assertFalse(print.isEnabled());
        print.selectionChanged(new StructuredSelection(new Object[] { node("folder", false, null), node("a", true, null) }));
        // Whether printers exist depends on the machine, so the expected state is computed from
        // the printer list rather than fixed.
        assertEquals(Printer.getPrinterList().length > 0, print.isEnabled());
    }
}
