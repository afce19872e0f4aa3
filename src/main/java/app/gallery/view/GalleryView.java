/*
 * Builds the library view around a GalleryPane rooted at the library manager's default folder and
 * makes the pane the site's selection provider. Copy, Cut, Paste and Print become global action
 * handlers that follow the pane's selection. A double click opens the item when its data is a
 * DiagramEditorInput. The gallery's context menu is registered so that contributions can fill it.
 */
package app.gallery.view;

import app.diagram.library.DiagramEditorInput;
import app.diagram.library.LibraryManager;
import diagram.library.action.CopyLibraryItemAction;
import diagram.library.action.CutLibraryItemAction;
import diagram.library.action.PasteLibraryItemAction;
import diagram.library.action.PrintDiagramsAction;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseSelectionListenerAction;
import org.eclipse.ui.part.ViewPart;

/**
 * The library view: a thumbnail gallery of the diagram library, with Copy, Cut,
 * Paste and Print of its items; a double click opens a diagram.
 */
public class GalleryView extends ViewPart {

    public static final String ID = "app.gallery.view.GalleryView"; //$NON-NLS-1$

    private GalleryPane pane;

    @Override
    public void createPartControl(Composite parent) {
        pane = new GalleryPane(parent, this, LibraryManager.getDefault());
        getSite().setSelectionProvider(pane);
        // DefaultSelection fires on a double click or Enter. The item's data was set by the pane's
        // fillItem and may be a folder, which open ignores.
        GalleryPane.getGallery(pane).addListener(SWT.DefaultSelection, event -> open(event.item.getData()));
        IActionBars bars = getViewSite().getActionBars();
        addAction(bars, ActionFactory.COPY.getId(), new CopyLibraryItemAction());
        addAction(bars, ActionFactory.CUT.getId(), new CutLibraryItemAction());
        addAction(bars, ActionFactory.PASTE.getId(), new PasteLibraryItemAction());
        addAction(bars, ActionFactory.PRINT.getId(), new PrintDiagramsAction(this));
        // the items' context menu holds what plugin.xml adds to it (Save Diagram as Template...)
        MenuManager menu = new MenuManager();
        // The additions separator marks where contributed menu items are placed.
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        GalleryPane.getGallery(pane).setMenu(menu.createContextMenu(GalleryPane.getGallery(pane)));
        // Registering with the pane lets contributed actions see the gallery's selection.
        getSite().registerContextMenu(menu, pane);
    }

    private void addAction(IActionBars bars, String id, BaseSelectionListenerAction action) {
        // Each action is first told the current selection, so its enablement is right before any
        // change. After that it follows the pane as a listener.
        action.selectionChanged((IStructuredSelection) pane.getSelection());
        pane.addSelectionChangedListener(action);
        bars.setGlobalActionHandler(id, action);
    }

    private void open(Object node) {
        if (node instanceof DiagramEditorInput) {
            ((DiagramEditorInput) node).openIn(getSite().getWorkbenchWindow());
        }
    }

    @Override
    public void setFocus() {
        // Focus goes to the gallery, not the navigation combo.
        GalleryPane.getGallery(pane).setFocus();
    }
}
