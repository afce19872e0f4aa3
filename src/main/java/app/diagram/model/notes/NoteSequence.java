package app.diagram.model.notes;

import app.dot.model.Cell;
import app.model.Spelling;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * An instrument as a fretboard sees it: a name and the notes of its open
 * strings, string 1 (the highest) first.
 */
@XStreamAlias("instrument")
public class NoteSequence implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("name")
	private final String name;
	@XStreamAlias("notes")
	private final Spelling[] notes;

	public NoteSequence(String name, Spelling[] notes) {
		this.name = name;
		this.notes = notes.clone();
	}

	/** A six-string guitar in standard tuning. */
	public static NoteSequence createDefault() {
		return new NoteSequence("Guitar", new Spelling[] { Spelling.E, Spelling.B, Spelling.G, Spelling.D,
				Spelling.A, Spelling.E });
	}

	public String getName() {
		return name;
	}

	public NoteSequence getDefinition() {
		return this;
	}

	public NoteSequence getTuning() {
		return this;
	}

	public int getCount() {
		return notes.length;
	}

	public int getStringCount() {
		return notes.length;
	}

	/** The open-string notes, string 1 first. */
	public List getStrings() {
		return Arrays.asList(notes);
	}

	/** The open note of a string, counted from 1 as the strings are. */
	public Spelling getEntry(int index) {
		return notes[index - 1];
	}

	/** The note sounding at a cell. */
	public Spelling noteAt(Cell cell) {
		return notes[cell.string - 1].noteAtDistance(cell.fret);
	}

	/** True when the cell lies on one of the strings. */
	public boolean contains(Cell cell) {
		return cell.string >= 1 && cell.string <= notes.length && cell.fret >= 0;
	}

	/** This instrument with the open notes of another of the same string count. */
	public NoteSequence retunedAs(NoteSequence tuning) {
		return tuning.notes.length == notes.length ? new NoteSequence(name, tuning.notes) : this;
	}
}
