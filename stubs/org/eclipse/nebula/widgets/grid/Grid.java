/*
 * Stand-in for the outside library Nebula Grid (org.eclipse.nebula.widgets.grid.Grid), which no registry serves.
 * Written for this project as an SWT Table, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

/** A grid of full-width selectable rows and columns, built on the SWT Table. */
public class Grid extends Table {
	private final Listener hideFocus = e -> e.detail &= ~SWT.FOCUSED;

	public Grid(Composite parent, int style) {
		super(parent, style | SWT.FULL_SELECTION);
	}

	@Override
	protected void checkSubclass() {
		// subclassing Table is allowed for this widget
	}

	/** A null renderer draws no focus rectangle on the rows; any other keeps the Table's own. */
	public void setFocusRenderer(Object renderer) {
		removeListener(SWT.EraseItem, hideFocus);
		if (renderer == null)
			addListener(SWT.EraseItem, hideFocus);
	}
}
