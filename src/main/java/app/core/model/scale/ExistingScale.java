package app.core.model.scale;

import app.music.theory.NoteName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A scale known to the program: its name and its notes counted from C. Stored
 * scales are the ones the user saved; the others come with the program.
 */
public class ExistingScale {
	private String name;

	private final List<NoteName> notes;

	private final boolean stored;

	public ExistingScale(String name, Collection<NoteName> notes, boolean stored) {
		this.name = name;
		this.notes = new ArrayList<NoteName>(notes);
		this.stored = stored;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	public Collection<NoteName> getNotes() {
		return Collections.unmodifiableList(notes);
	}

	public boolean isStored() {
		return stored;
	}

	public String toString() {
		return name;
	}
}
