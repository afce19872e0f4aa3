/*
 * Builds a diagram whose first page holds a rows-by-columns grid of column or row nodes, chosen by
 * vertical. After an optional withCompact, build picks the owning element and layoutCells sizes
 * and places the nodes from the page size; launchCount is a static counter shared with plug-in
 * startup.
 */
package template.element;

import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;
import app.diagram.figures.Orientation;
import editor.figure.factory.ColumnCreationFactory;
import editor.figure.factory.RowCreationFactory;
import editor.model.ModelElement;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.requests.CreationFactory;

public class GridTemplateBuilder {
	public static int launchCount = 0;

	
	private boolean compact;
	
	private final int columns;
	
	private final int rows;
	
	private final boolean vertical;

	public GridTemplateBuilder(boolean vertical, int rows, int columns) {
		this.vertical = vertical;
		this.rows = rows;
		this.columns = columns;
		this.compact = false;
	}

	public GridTemplateBuilder withCompact() {
		this.compact = true;
		return this;
	}

	public Diagram build(ModelElement value) {
		// Compact mode attaches the diagram to the element's parent; a null element or a null
		// parent gives an unowned Diagram.
		if (value != null && compact)
			value = value.getParent();
		Diagram result = value == null ? new Diagram() : new Diagram(value);
		layoutCells(result);
		return result;
	}

	/**
	 * Fills the first page of a diagram with a grid of rows by columns cells.
	 */
	private void layoutCells(Diagram value) {
		DiagramPage page = (DiagramPage)value.getPages().get(0);
		int margin = 40;
		Dimension glassPane = page.getSize().shrink(margin, margin);
		boolean isSingleCell = rows == 1 && columns == 1;
		// columns must be positive or this divides by zero. For a 600x400 pane with 2 rows and 3
		// columns: 200-wide cells with a 20 margin give 160-wide nodes at x 20, 220 and 420;
		// heights are 400/3 = 133 with marginY 44, so rows sit at y 44 and 221.
		int cellWidth = glassPane.width / columns;
		int marginX = cellWidth / (isSingleCell && compact ? 20 : 10);
		int newCellWidth = cellWidth - marginX * 2;
		int cellHeight = glassPane.height / (rows + 1);
		int marginY = cellHeight / (rows + 1);
		int newCellHeight = cellHeight;
		if (isSingleCell) {
			// For one cell 400 high, 40 (non-compact) or 133 (compact) is reserved, leaving a 360
			// or 267 node with half the reserve above it.
			cellHeight = compact ? glassPane.height / 3 : (int)(glassPane.height * 0.1);
			newCellHeight = glassPane.height - cellHeight;
			marginY = cellHeight / 2;
		}
		CreationFactory factory = vertical
			? new ColumnCreationFactory()
			: new RowCreationFactory();
		int y = marginY;
		int row = 0;
		while (row < rows) {
			int x = marginX;
			int col = 0;
			while (col < columns) {
				DiagramNode creation = (DiagramNode)factory.getNewObject();
				creation.setLocation(new Point(x, y));
				creation.setSize(new Dimension(newCellWidth, newCellHeight));
				creation.setOrientation(vertical ? Orientation.VERTICAL : Orientation.HORIZONTAL);
				page.addNode(creation);
				x += cellWidth;
				col++;
			}
			y += newCellHeight + marginY;
			row++;
		}
	}

} // class
