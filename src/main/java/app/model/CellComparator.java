package app.model;

import java.util.Comparator;

import app.dot.model.Cell;

/**
 * Orders cells by string, then by fret.
 */
public class CellComparator implements Comparator<Cell> {

	public int compare(Cell a, Cell b) {
		return a.compareTo(b);
	}
}
