package app.dot.model;

import app.fretboard.model.FretboardException;
import app.model.Spelling;
import app.music.model.FailureReason;
import app.music.model.ShapeException;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A place on the fretboard: a string (numbered from 1) and a fret (0 is the
 * open string). Cells are values: every operation gives a new cell.
 */
@XStreamAlias("cell")
public class Cell implements Comparable<Cell> {

	/** The string, numbered from 1. */
	public final int string;

	/** The fret; 0 is the open string. */
	public final int fret;

	/** The state value of a note marker: its fret, 0 when open. */
	public final transient int value;

	/** The fret seen as a row of the fretboard grid. */
	public final transient int row;

	/** The string seen as a column of the fretboard grid, from 1. */
	public final transient int column;

	/** The string number, from 1. */
	public final transient int stringNumber;

	/** The fret seen as the position of a scale marker. */
	public final transient int position;

	/** The note sounding here, when the cell comes from a placed note marker. */
	private final transient Spelling note;

	public Cell(int string, int fret) {
		this(string, fret, null);
	}

	public Cell(int string, int fret, Spelling note) {
		this.string = string;
		this.fret = fret;
		this.value = fret;
		this.row = fret;
		this.column = string;
		this.stringNumber = string;
		this.position = fret;
		this.note = note;
	}

	/** The note sounding at this cell, or null when the cell is not tied to a fretboard. */
	public Spelling getNote() {
		return note;
	}

	/**
	 * Moves this cell by the given offset.
	 * @throws FretboardException if the result lies off the fretboard
	 */
	public Cell translate(Cell offset) throws FretboardException {
		Cell result = add(offset);
		if (result.isInvalid()) {
			throw new FretboardException(result.toString());
		}
		return result;
	}

	/** Adds the offset, without checking the result. */
	public Cell add(Cell offset) {
		return new Cell(string + offset.string, fret + offset.fret);
	}

	/**
	 * Adds the offset.
	 * @throws ShapeException with the reason BEHIND_NUT when the fret goes below 0
	 */
	public Cell plus(Cell delta) throws ShapeException {
		Cell result = add(delta);
		if (result.fret < 0) {
			throw new ShapeException(FailureReason.BEHIND_NUT);
		}
		return result;
	}

	/** True for a cell with no string or behind the nut. */
	public boolean isInvalid() {
		return string < 1 || fret < 0;
	}

	/** True for an open-string cell, which a movable shape cannot keep. */
	public boolean isFlagged() {
		return fret == 0;
	}

	/** True where a marker sits at the nut: an open or muted string is not transposed. */
	public boolean isLocked() {
		return value == 0;
	}

	public int compareTo(Cell other) {
		if (string != other.string) {
			return string < other.string ? -1 : 1;
		}
		return fret < other.fret ? -1 : (fret == other.fret ? 0 : 1);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Cell)) {
			return false;
		}
		Cell other = (Cell) obj;
		return string == other.string && fret == other.fret;
	}

	public int hashCode() {
		return string * 31 + fret;
	}

	/** Only string and fret are saved; the rest is made again on loading. */
	private Object readResolve() {
		return new Cell(string, fret);
	}

	public String toString() {
		return string + ":" + fret;
	}
}
