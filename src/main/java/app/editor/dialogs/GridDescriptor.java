package app.editor.dialogs;

import org.eclipse.swt.layout.GridData;

/**
 * How the editor's palette is laid out: its number of columns and whether it
 * shows large icons.
 */
public class GridDescriptor {

	private static final int SMALL_ICON_WIDTH = 24;

	private static final int LARGE_ICON_WIDTH = 40;

	private final int columns;

	private final boolean largeIcons;

	public GridDescriptor(int columns, boolean largeIcons) {
		this.columns = columns;
		this.largeIcons = largeIcons;
	}

	public int getColumns() {
		return columns;
	}

	public boolean isLargeIcons() {
		return largeIcons;
	}

	public void updateGridData(GridData data) {
		data.widthHint = columns * (largeIcons ? LARGE_ICON_WIDTH : SMALL_ICON_WIDTH);
	}
}
