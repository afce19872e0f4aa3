/*
 * Keeps, in one static list, the fifteen built-in scales added when the class loads, then the
 * scales added by save, held in memory only. Every public method locks the class, and name lookups
 * match stored scales only.
 */
package app.core.generator;

import app.core.model.scale.ExistingScale;
import app.music.theory.NoteName;
import app.plugin.GeneratorMessages;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The scales to choose from: those that come with the program, then those the
 * user saved, which are kept for the session.
 */
public final class ScaleRepository {
	/**
	 * Must stay above the static block: static initializers run in text order, and builtIn would
	 * otherwise meet a null list.
	 */
	private static final List<ExistingScale> scales = new ArrayList<ExistingScale>();

	static {
		builtIn(GeneratorMessages.ScaleRegistry_ionian, 0, 2, 4, 5, 7, 9, 11);
		builtIn(GeneratorMessages.ScaleRegistry_dorian, 0, 2, 3, 5, 7, 9, 10);
		builtIn(GeneratorMessages.ScaleRegistry_phrygian, 0, 1, 3, 5, 7, 8, 10);
		builtIn(GeneratorMessages.ScaleRegistry_lydian, 0, 2, 4, 6, 7, 9, 11);
		builtIn(GeneratorMessages.ScaleRegistry_mixolydian, 0, 2, 4, 5, 7, 9, 10);
		builtIn(GeneratorMessages.ScaleRegistry_aeolian, 0, 2, 3, 5, 7, 8, 10);
		builtIn(GeneratorMessages.ScaleRegistry_locrian, 0, 1, 3, 5, 6, 8, 10);
		builtIn(GeneratorMessages.ScaleRegistry_harmonicMinor, 0, 2, 3, 5, 7, 8, 11);
		builtIn(GeneratorMessages.ScaleRegistry_melodicMinor, 0, 2, 3, 5, 7, 9, 11);
		builtIn(GeneratorMessages.ScaleRegistry_majorPentatonic, 0, 2, 4, 7, 9);
		builtIn(GeneratorMessages.ScaleRegistry_minorPentatonic, 0, 3, 5, 7, 10);
		builtIn(GeneratorMessages.ScaleRegistry_minorBlues, 0, 3, 5, 6, 7, 10);
		builtIn(GeneratorMessages.ScaleRegistry_wholeTone, 0, 2, 4, 6, 8, 10);
		builtIn(GeneratorMessages.ScaleRegistry_triadMajor, 0, 4, 7);
		builtIn(GeneratorMessages.ScaleRegistry_triadMinor, 0, 3, 7);
	}

	private ScaleRepository() {
	}

	private static void builtIn(String name, int... semitones) {
		List<NoteName> notes = new ArrayList<NoteName>();
		for (int semitone : semitones) {
			// Each semitone indexes NoteName.values() in declaration order, so 7 gives the eighth
			// constant. A value past the last constant throws ArrayIndexOutOfBoundsException, and
			// loading the class then fails.
			notes.add(NoteName.values()[semitone]);
		}
		scales.add(new ExistingScale(name, notes, false));
	}

	public static synchronized Collection<ExistingScale> getScales() {
		// A copy taken under the lock, so callers can iterate it while other threads save.
		return Collections.unmodifiableList(new ArrayList<ExistingScale>(scales));
	}

	/** Keeps a new scale; fails if a saved scale already has its name. */
	public static synchronized void save(ScaleRecord record) throws SQLException {
		// Built-ins are added as not stored, so a saved scale may reuse a built-in's name. Only a
		// stored scale of the same name blocks it, reported as an SQLException carrying the name.
		if (indexOf(record.getName()) >= 0) {
			throw new SQLException(record.getName());
		}
		scales.add(record);
	}

	/** Replaces the saved scale of the same name; fails if there is none. */
	public static synchronized void update(ScaleRecord record) throws SQLException {
		int index = indexOf(record.getName());
		if (index < 0) {
			throw new SQLException(record.getName());
		}
		// Replaces in place, so the scale keeps its position in the list that getScales returns.
		scales.set(index, record);
	}

	private static int indexOf(String name) {
		for (int i = 0; i < scales.size(); i++) {
			if (scales.get(i).isStored() && scales.get(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
