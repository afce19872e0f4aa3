/*
 * Builds a library tree from dynamic proxies, shows it in a GalleryPane on a shell, and waits for
 * reloads by dispatching events until the pane reports none pending. Each proxy answers equals by
 * identity and hashCode by identity hash, and passes every other call to a function of the method
 * name and first argument. Library changes reach the pane through a ChangeDispatcher around a
 * PaneChangeHandler, run on the test thread. The diagram file holds a serialized empty Page, so
 * each thumbnail renders a real page with nothing on it.
 */
package app.gallery.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.PageMarker;
import app.diagram.core.PageSetup;
import app.diagram.library.LibraryDiagram;
import app.diagram.library.LibraryFolder;
import app.diagram.page.ModelNode;
import app.library.ChangeEvent;
import app.library.DiagramNode;
import app.library.ItemKind;
import app.serial.SerializerRegistry;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The gallery of a library folder: its diagrams as thumbnails, kept up with library changes. */
class GalleryPaneTest {

    /** A saved diagram document with nothing on its page. */
    static class Page extends PageMarker {
        private static final long serialVersionUID = 1L;
        { size = new Dimension(595, 842); }
        /**
         * The page has no background colour or page setup, and children can be neither added nor
         * removed, so the saved page holds only its size.
         */
        public RGB getBackgroundColor() { return null; }
        public void setBackgroundColor(RGB colour) { }
        public PageSetup getPageSetup() { return null; }
        public void setPageSetup(PageSetup setup) { }
        public boolean addChild(ModelNode child) { return false; }
        public boolean removeChild(ModelNode child) { return false; }
        public List getUnmodifiableChildren() { return Collections.emptyList(); }
        public List getChildren() { return Collections.emptyList(); }
    }

    private final Shell shell = new Shell(Display.getDefault());

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?>[] types, java.util.function.Function<Object[], Object> answers) {
        return (T) Proxy.newProxyInstance(GalleryPaneTest.class.getClassLoader(), types, (proxy, method, args) -> {
            switch (method.getName()) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            default: return answers.apply(new Object[] { method.getName(), args == null ? null : args[0] });
            }
        });
    }

    private static IFile file() {
        StringWriter saved = new StringWriter();
        // The page is serialized once; each getContents returns a new stream over the same bytes,
        // so the file can be read any number of times.
        SerializerRegistry.getSerializer().write(new Page(), saved);
        return proxy(new Class[] { IFile.class }, call -> {
            switch ((String) call[0]) {
            case "getContents": return new ByteArrayInputStream(saved.toString().getBytes(StandardCharsets.UTF_8));
            case "getCharset": return "UTF-8";
            // Any other call on the file answers the path /p/a.
            default: return new Path("/p/a");
            }
        });
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    /** A library diagram "a" of the file. */
    private static DiagramNode diagram(IFile file) {
        // isKind is true only for ItemKind.DIAGRAM; any other call not named here answers false.
        return proxy(new Class[] { DiagramNode.class, LibraryDiagram.class }, call -> {
            switch ((String) call[0]) {
            case "getName": return "a";
            case "getFile": return file;
            case "isKind": return call[1] == ItemKind.DIAGRAM;
            default: return false;
            }
        });
    }

    private static void reload(GalleryPane pane) {
        // getReloadPending gives the flag the pane holds while a reload is under way; events are
        // dispatched one at a time until it clears.
        while (GalleryPane.getReloadPending(pane).get()) {
            Display.getDefault().readAndDispatch();
        }
    }

    @Test
    void aFolderThatComesIsListedAndTheSelectedDiagramStaysSelected() {
        IFile file = file();
        List<Object> folders = new ArrayList<Object>();
        // A one-slot array lets the folder's getParent refer to the root, which is made
        // afterwards.
        LibraryFolder[] root = new LibraryFolder[1];
        DiagramNode diagram = diagram(file);
        LibraryFolder folder = proxy(new Class[] { LibraryFolder.class, DiagramNode.class }, call -> {
            switch ((String) call[0]) {
            case "getName": return "Diagrams";
            case "getParent": return root[0];
            case "getChildren": return Collections.singletonList(diagram);
            case "getCount": return call[1] == ItemKind.DIAGRAM ? 1 : 0;
            case "isKind": return call[1] == ItemKind.GROUP;
            default: return false;
            }
        });
        // The root's children are the folders list, empty at first, and its group count follows
        // that list's size, so adding the folder later changes what the root reports.
        root[0] = proxy(new Class[] { LibraryFolder.class, DiagramNode.class }, call -> {
            switch ((String) call[0]) {
            case "getChildren": return folders;
            case "getCount": return call[1] == ItemKind.GROUP ? folders.size() : 0;
            case "hasContent": case "isRoot": return true;
            default: return null;
            }
        });
        // The view proxy answers "Library" to every call.
        GalleryPane pane = new GalleryPane(shell, proxy(new Class[] { IViewPart.class }, call -> "Library"), root[0]);
        reload(pane);

        folders.add(folder);
        // The folder is added first and then announced as changed; after the reload it must show
        // as entry 1 of the navigation combo, which is the first child of the pane's composite.
        new ChangeDispatcher(new PaneChangeHandler(pane),
                new ChangeEvent(this, ChangeEvent.Type.CHANGED, Collections.singleton((DiagramNode) folder))).run();
        reload(pane);
        Combo navigation = (Combo) GalleryPane.getComposite(pane).getChildren()[0];
        assertEquals("Diagrams", navigation.getItem(1));

        // The gallery's top items are groups that hold the diagrams; the first diagram of the
        // first group is selected before the refresh.
        GalleryItem item = GalleryPane.getGallery(pane).getItems()[0].getItems()[0];
        GalleryPane.getGallery(pane).setSelection(new GalleryItem[] { item });
        pane.refresh();
        reload(pane);
        while (Display.getDefault().readAndDispatch()) {
            // the selection is set again afterwards
        }
        // The pane's selection must be the diagram proxy itself, compared by the proxy's identity
        // equals.
        assertEquals(Arrays.asList(diagram), ((org.eclipse.jface.viewers.IStructuredSelection) pane.getSelection()).toList());
    }

    @Test
    void showsTheDiagramsAsThumbnailsAndRendersAChangedOneAgain() {
        IFile file = file();
        DiagramNode diagram = diagram(file);
        LibraryFolder folder = proxy(new Class[] { LibraryFolder.class, DiagramNode.class }, call -> {
            switch ((String) call[0]) {
            case "getName": return "folder";
            case "getChildren": return Collections.singletonList(diagram);
            case "getCount": return call[1] == ItemKind.DIAGRAM ? 1 : 0;
            case "hasContent": return true;
            case "isKind": return call[1] == ItemKind.GROUP;
            default: return call[0].equals("isRoot") ? false : null;
            }
        });
        IViewPart view = proxy(new Class[] { IViewPart.class }, call -> "Library");
        GalleryPane pane = new GalleryPane(shell, view, folder);
        reload(pane);

        // The folder shows as one group with one item, whose thumbnail is 96 pixels wide.
        GalleryItem group = GalleryPane.getGallery(pane).getItems()[0];
        assertEquals(1, group.getItemCount());
        Image thumbnail = group.getItems()[0].getImage();
        assertNotNull(thumbnail);
        assertEquals(96, thumbnail.getBounds().width);

        new ChangeDispatcher(new PaneChangeHandler(pane),
                new ChangeEvent(this, ChangeEvent.Type.CHANGED, Collections.singleton(diagram))).run();
        // The change must dispose the old thumbnail at once, before any reload; the reload then
        // gives the item a new, live image.
        assertTrue(thumbnail.isDisposed());
        reload(pane);
        Image rendered = GalleryPane.getGallery(pane).getItems()[0].getItems()[0].getImage();
        assertNotNull(rendered);
        assertFalse(rendered.isDisposed());

        // the pane's gradient is drawn at its size, and a pane closed to nothing keeps working
        GalleryPane.getComposite(pane).setSize(200, 100);
        // The background image is as wide as the composite, 200.
        assertEquals(200, GalleryPane.getComposite(pane).getBackgroundImage().getBounds().width);
        GalleryPane.getComposite(pane).setSize(200, 0);
    }
}
