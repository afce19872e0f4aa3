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
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * A breadcrumb bar: the path from the top down to the input, one link each
 * (the content provider gives each element's parent). Clicking a link selects
 * that element.
 */
public class NavigationViewer extends ContentViewer {

	private final Composite bar;
	private ISelection selection = StructuredSelection.EMPTY;

	public NavigationViewer(Composite parent) {
		bar = new Composite(parent, SWT.NONE);
		bar.setBackground(parent.getBackground());
		RowLayout layout = new RowLayout(SWT.HORIZONTAL);
		layout.marginLeft = 0;
		layout.marginTop = 0;
		layout.marginBottom = 0;
		layout.spacing = 2;
		bar.setLayout(layout);
		hookControl(bar);
	}

	public Control getControl() {
		return bar;
	}

	public ISelection getSelection() {
		return selection;
	}

	public void setSelection(ISelection selection, boolean reveal) {
		this.selection = selection == null ? StructuredSelection.EMPTY : selection;
	}

	protected void inputChanged(Object input, Object oldInput) {
		refresh();
	}

	/** The path from the top down to the element. */
	List pathTo(Object element) {
		List path = new ArrayList();
		ITreeContentProvider provider = (ITreeContentProvider) getContentProvider();
		for (Object e = element; e != null; e = provider.getParent(e)) {
			path.add(0, e);
		}
		return path;
	}

	public void refresh() {
		Control[] children = bar.getChildren();
		for (int i = 0; i < children.length; i++) {
			children[i].dispose();
		}
		List path = getInput() == null ? new ArrayList() : pathTo(getInput());
		ILabelProvider labels = (ILabelProvider) getLabelProvider();
		for (int i = 0; i < path.size(); i++) {
			final Object element = path.get(i);
			if (i > 0) {
				Label separator = new Label(bar, SWT.NONE);
				separator.setText(">");
				separator.setBackground(bar.getBackground());
			}
			Link link = new Link(bar, SWT.NONE);
			link.setText("<a>" + labels.getText(element) + "</a>");
			link.setBackground(bar.getBackground());
			link.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					IStructuredSelection newSelection = new StructuredSelection(element);
					selection = newSelection;
					fireSelectionChanged(new SelectionChangedEvent(NavigationViewer.this, newSelection));
				}
			});
		}
		bar.layout(true);
		if (bar.getParent() != null) {
			bar.getParent().layout(true);
		}
	}
}
