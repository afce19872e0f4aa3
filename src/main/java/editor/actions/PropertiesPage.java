/*
 * Keeps a tool bar zoom combo in step with the zoom manager of the active diagram editor. It
 * listens to the workbench page for parts being activated and closed, and moves its zoom listener
 * to the new editor's manager. It redraws the combo through refresh whenever the manager, its zoom
 * or the combo's focus changes. A chosen item or typed text is passed to the manager as zoom text.
 * The combo exists only after fill, so refresh does nothing before then.
 */
package editor.actions;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomListener;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The zoom box of the workbench window's tool bar: shows the zoom of the
 * active diagram editor and sets the level chosen or typed in.
 */
public class PropertiesPage extends ContributionItem implements IPartListener, ZoomListener {

	private final IWorkbenchWindow window;

	private IWorkbenchPage page;

	/**
	 * Null when the active editor has no scalable freeform root edit part; refresh then empties
	 * and disables the combo.
	 */
	private ZoomManager zoomManager;

	private Combo combo;

	public PropertiesPage(IWorkbenchWindow window) {
		super(GEFActionConstants.ZOOM_TOOLBAR_WIDGET);
		this.window = window;
		// Without an active page, the page listener is registered instead of attaching now.
		if (window.getActivePage() != null) {
			attach(window.getActivePage());
		} else {
			window.addPageListener(new PageOpenListener(this));
		}
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return window;
	}

	static void attachPage(PropertiesPage owner, IWorkbenchPage page) {
		owner.attach(page);
	}

	static void setFocused(PropertiesPage owner, boolean focused) {
		// Losing focus discards text typed but not confirmed, because refresh shows the manager's
		// current zoom again.
		if (!focused) {
			owner.refresh();
		}
	}

	static void handleSelection(PropertiesPage owner, SelectionEvent e) {
		Combo combo = owner.combo;
		// A dropdown choice is applied only when an item is selected and a zoom manager exists;
		// refresh then shows the zoom that resulted.
		if (owner.zoomManager != null && combo.getSelectionIndex() >= 0) {
			owner.zoomManager.setZoomAsText(combo.getItem(combo.getSelectionIndex()));
		}
		owner.refresh();
	}

	static void handleDefaultSelection(PropertiesPage owner, SelectionEvent e) {
		if (owner.zoomManager != null) {
			owner.zoomManager.setZoomAsText(owner.combo.getText());
		}
		owner.refresh();
	}

	private void attach(IWorkbenchPage page) {
		this.page = page;
		page.addPartListener(this);
		setZoomManager(page.getActiveEditor());
	}

	private void setZoomManager(IWorkbenchPart part) {
		Object root = part == null ? null : part.getAdapter(EditPart.class);
		ZoomManager manager = root instanceof ScalableFreeformRootEditPart
				? ((ScalableFreeformRootEditPart) root).getZoomManager() : null;
		// Returning on the same manager keeps the listener from being added twice.
		if (manager == zoomManager) {
			return;
		}
		// The old manager's listener is removed so that zoom changes in an editor that is no
		// longer active do not redraw the combo.
		if (zoomManager != null) {
			zoomManager.removeZoomListener(this);
		}
		zoomManager = manager;
		if (zoomManager != null) {
			zoomManager.addZoomListener(this);
		}
		refresh();
	}

	private void refresh() {
		if (combo == null || combo.isDisposed()) {
			return;
		}
		if (zoomManager == null) {
			combo.setItems(new String[0]);
			combo.setEnabled(false);
			return;
		}
		combo.setItems(zoomManager.getZoomLevelsAsText());
		combo.setText(zoomManager.getZoomAsText());
		combo.setEnabled(true);
	}

	@Override
	public void fill(ToolBar parent, int index) {
		ToolItem item = new ToolItem(parent, SWT.SEPARATOR, index);
		combo = new Combo(parent, SWT.DROP_DOWN);
		combo.addSelectionListener(new DialogSelectionListener(this));
		combo.addFocusListener(new FocusLossListener(this));
		// The wide sample item sizes the combo, so the tool item is wide enough for long zoom
		// texts; refresh then replaces the items.
		combo.setItems(new String[] { "8888%" });
		item.setWidth(combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		item.setControl(combo);
		refresh();
	}

	public void zoomChanged(double zoom) {
		refresh();
	}

	public void partActivated(IWorkbenchPart part) {
		// Asks the page for its active editor rather than using part, so activating a view keeps
		// the last editor's zoom.
		setZoomManager(page.getActiveEditor());
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		setZoomManager(page.getActiveEditor());
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	@Override
	public void dispose() {
		if (zoomManager != null) {
			zoomManager.removeZoomListener(this);
		}
		if (page != null) {
			page.removePartListener(this);
		}
		super.dispose();
	}
}
