/*
 * Shows the chain from the topmost ancestor down to the input as tabs in a TabBar. refresh builds
 * that chain through the content provider's getParent, which needs an ITreeContentProvider, and
 * labels it through an ILabelProvider. A tab click picks the element at the clicked index from the
 * same chain and fires it as the selection.
 */
package app.core.common.viewers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.ui.tabs.TabBar;

/**
 * A breadcrumb bar ({@link TabBar}): the path from the top down to the input,
 * one tab each (the content provider gives each element's parent). Clicking a
 * tab before the last selects that element.
 */
public class NavigationViewer extends ContentViewer {

	private final TabBar bar;
	/**
	 * Rebuilt by each refresh; a tab click's index looks its element up here, so this list must
	 * match the items last given to the bar.
	 */
	private List path = new ArrayList();
	private ISelection selection = StructuredSelection.EMPTY;

	public NavigationViewer(Composite parent) {
		bar = new TabBar(parent, SWT.NONE);
		bar.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IStructuredSelection newSelection = new StructuredSelection(path.get(((Integer) e.data).intValue()));
				selection = newSelection;
				fireSelectionChanged(new SelectionChangedEvent(NavigationViewer.this, newSelection));
			}
		});
		hookControl(bar);
	}

	public Control getControl() {
		return bar;
	}

	public ISelection getSelection() {
		return selection;
	}

	public void setSelection(ISelection selection, boolean reveal) {
		// Only stores the selection; the tabs are not changed, and null becomes the empty
		// selection.
		this.selection = selection == null ? StructuredSelection.EMPTY : selection;
	}

	protected void inputChanged(Object input, Object oldInput) {
		refresh();
	}

	/** The path from the top down to the element. */
	List pathTo(Object element) {
		List path = new ArrayList();
		ITreeContentProvider provider = (ITreeContentProvider) getContentProvider();
		// Each parent is inserted at the front, so for input C with parent B under top A the list
		// reads A, B, C; the walk stops at the first null parent.
		for (Object e = element; e != null; e = provider.getParent(e)) {
			path.add(0, e);
		}
		return path;
	}

	public void refresh() {
		path = getInput() == null ? new ArrayList() : pathTo(getInput());
		ILabelProvider labels = (ILabelProvider) getLabelProvider();
		List items = new ArrayList();
		for (int i = 0; i < path.size(); i++) {
			items.add(labels.getText(path.get(i)));
		}
		if (items.isEmpty()) {
			bar.clearItems();
		} else {
			bar.setItems(items);
		}
		if (bar.getParent() != null) {
			bar.getParent().layout(true);
		}
	}
}
