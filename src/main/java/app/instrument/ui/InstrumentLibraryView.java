/*
 * Shows the instrument library in a gallery and publishes the gallery's selection to the
 * workbench. createPartControl gives the gallery a root entry whose children are read from
 * CategoryRepository on every call. It forwards gallery selection events to the registered
 * listeners and runs the select command on a default selection such as a double-click or Enter. It
 * also refreshes the gallery whenever the repository reports a change, and dispose unhooks that
 * listener again.
 */
package app.instrument.ui;

import app.instrument.model.LibraryNode;
import app.tuning.model.CategoryRepository;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.common.CommandException;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;

/**
 * The instrument library: every instrument with its tunings in a gallery. The
 * gallery's selection is the view's; double-click makes a tuning the default.
 */
public class InstrumentLibraryView extends ViewPart implements ISelectionProvider {

	public static final String ID = "app.instrument.ui.InstrumentLibraryView";
	public static final String SELECT_COMMAND = "app.instrument.ui.selectItem";

	private InstrumentGallery gallery;
	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();
	/**
	 * Stored as one instance so that dispose removes the same listener createPartControl added; it
	 * uses gallery, which is assigned before the listener is registered.
	 */
	private final Runnable libraryListener = () -> gallery.refresh();

	public void createPartControl(Composite parent) {
		gallery = new InstrumentGallery(parent, SWT.MULTI | SWT.V_SCROLL, false);
		// The root entry has no parent and is never added to anything; only its children are used.
		gallery.setModel(new LibraryNode(InstrumentsUiMessages.InstrumentGalleryLabelProvider_library, null) {
			public List<LibraryNode> getChildren() {
				return CategoryRepository.getInstance().getInstruments();
			}
		});
		gallery.getGallery().addListener(SWT.Selection, e -> fireSelection());
		gallery.getGallery().addListener(SWT.DefaultSelection, e -> selectItem());
		MenuManager menu = new MenuManager();
		menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		gallery.buildContextMenu(menu);
		// Registered with this view as the selection provider, so menu contributions see the
		// gallery's selection; MB_ADDITIONS is the group where they are placed.
		getSite().registerContextMenu(menu, this);
		getSite().setSelectionProvider(this);
		CategoryRepository.getInstance().addListener(libraryListener);
	}

	private void fireSelection() {
		SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
		for (ISelectionChangedListener listener : listeners) {
			listener.selectionChanged(event);
		}
	}

	private void selectItem() {
		try {
			// A CommandException, for example when no handler is enabled, is swallowed, and the
			// double-click then does nothing.
			getSite().getService(IHandlerService.class).executeCommand(SELECT_COMMAND, null);
		} catch (CommandException e) {
			// nothing selectable under the pointer
		}
	}

	public ISelection getSelection() {
		List<LibraryNode> nodes = new ArrayList<>();
		for (GalleryItem item : gallery.getGallery().getSelection()) {
			// Items without a library entry are left out, so this selection can be smaller than
			// the gallery's.
			LibraryNode node = gallery.getItemModel(item);
			if (node != null) {
				nodes.add(node);
			}
		}
		return new StructuredSelection(nodes);
	}

	/**
	 * Setting the selection from outside has no effect.
	 */
	public void setSelection(ISelection selection) {
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public void setFocus() {
		gallery.getGallery().setFocus();
	}

	public void dispose() {
		CategoryRepository.getInstance().removeListener(libraryListener);
		gallery.disposeColors();
		super.dispose();
	}
}
