/*
 * Checks that `NavigationViewer` renders its input's ancestry as a `TabBar` breadcrumb. It walks
 * `getParent` upward from the input and labels each tab through the label provider. A mouse click
 * on an earlier tab selects that element and cuts the bar back to it.
 */
package app.core.common.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.ui.tabs.TabBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class NavigationViewerTest {

	/** Folders: each one's parent is the folder above. */
	static class Folders extends ArrayContentProvider implements ITreeContentProvider {
		public Object[] getChildren(Object element) {
			return new Object[0];
		}

		public Object getParent(Object element) {
			// The chain ends when `getParentFile` returns null, as it does for the relative `File`
			// "top".
			return ((File) element).getParentFile();
		}

		public boolean hasChildren(Object element) {
			return false;
		}
	}

	@Test
	void theBreadcrumbShowsThePathAsTabsAndAClickOnAnEarlierTabSelectsItsElement() {
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		NavigationViewer viewer = new NavigationViewer(shell);
		viewer.setContentProvider(new Folders());
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((File) element).getName();
			}
		});
		final List selected = new ArrayList();
		viewer.addSelectionChangedListener(e -> selected.add(((IStructuredSelection) e.getSelection()).getFirstElement()));
		File top = new File("top");
		// The input "top/guitar/standard" yields three tabs: top, guitar, standard.
		viewer.setInput(new File(new File(top, "guitar"), "standard"));
		TabBar bar = (TabBar) viewer.getControl();
		assertEquals(3, bar.getItemCount());
		assertEquals("guitar", bar.getItem(1));

		Event at = new Event();
		// x = 4 falls in the first tab, and y is half the bar's preferred height, so the point is
		// inside the bar.
		at.x = 4;
		at.y = bar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y / 2;
		// Move, down and up together make a full click, as a real mouse would.
		bar.notifyListeners(SWT.MouseMove, at);
		bar.notifyListeners(SWT.MouseDown, at);
		bar.notifyListeners(SWT.MouseUp, at);
		// The click selects "top" and the bar keeps only its tab.
		assertEquals(List.of(top), selected);
		assertEquals(1, bar.getItemCount());
		shell.dispose();
	}
}
