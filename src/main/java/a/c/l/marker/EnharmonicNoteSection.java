/*
 * Supplies the note-level rules for an enharmonic section on fingering markers. A marker's key is
 * its Pitch, or null when the pitch cannot be read. Commands change or clear the note enharmonic
 * override. Availability and candidate enharmonics both come from the key's note. A marker is
 * applicable when it has its own enharmonic override, or when its marked note carries an override
 * for its spelling's note.
 */
package a.c.l.marker;

import app.editor.command.dot.ChangeNoteEnharmonicOverrideCommand;
import app.editor.command.dot.ClearNoteEnharmonicOverrideCommand;
import app.fretboard.model.Pitch;
import app.inspector.InspectorMessages;
import app.core.model.Fingering;
import app.model.ModelException;
import app.model.Note;
import app.core.model.NoteException;
import app.model.Spelling;
import app.core.model.naming.spelling.DefaultSpellingSet;
import app.core.model.spelling.service.SpellingSet;

import java.util.Set;

import org.eclipse.gef.commands.Command;

public class EnharmonicNoteSection extends AbstractEnharmonicSection {

	@Override
	protected String getLabelText() {
		return InspectorMessages.NoteMarkerNoteEnharmonicSection_enharmonicTypeDescription;
	}
	
	protected Command createEnharmonicCommand(Fingering fingering, Spelling spelling, boolean state) {
		// Applies the spelling's default enharmonic rather than a chosen one.
		return new ChangeNoteEnharmonicOverrideCommand(fingering, spelling.getDefaultEnharmonic(), state);
	}
	
	@Override
	protected Command createFretboardCommand(Fingering fingering, boolean applyAll,	boolean applyToAll) {
		return new ClearNoteEnharmonicOverrideCommand(fingering, applyAll, applyToAll);
	}
	
	@Override
	protected SpellingSet getSpellingProvider() {
		return DefaultSpellingSet.getInstance();
	}
	
	protected Pitch getEnharmonicFor(Fingering fingering) {
		try {
			// A ModelException yields null, which then becomes this fingering's key.
			return fingering.getPitch();
		} catch (ModelException e) {
			return null;
		}
	}
	
	protected Set getEnharmonics(Spelling spelling) {
		return Spelling.enharmonicsFor(spelling.getNote());
	}
	
	@Override
	protected boolean isEnharmonicEnabled(Fingering fingering) {
		return fingering.isEnharmonicOverridden();
	}
	
	protected boolean isEnharmonicMatch(Note note, Spelling item) {
		return note.hasEnharmonicOverride(item.getNote());
	}
	
	@Override
	protected boolean isApplicable(Fingering fingering) {
		try {
			// Either its own override or the marked note's override for this spelling counts; a
			// NoteException counts as not applicable.
			return fingering.isEnharmonicOverridden() || fingering.getMarkedNote().hasEnharmonicOverride(fingering.getSpelling().getNote());
		} catch (NoteException e) {
			return false;
		}
	}

	@Override
	protected Command createEnharmonicCommand(Fingering fingering, Object key, boolean state) {
		// The key must be a Pitch, as returned by getEnharmonicKey; any other type throws
		// ClassCastException.
		return new ChangeNoteEnharmonicOverrideCommand(fingering, (Pitch) key, state);
	}

	@Override
	protected Object getEnharmonicKey(Fingering fingering) {
		return getEnharmonicFor(fingering);
	}

	@Override
	protected boolean isAvailableOn(Note note, Object key) {
		// Goes from the Pitch to its note, and isEnharmonicMatch then takes that item's note for
		// the override check; a null key throws NullPointerException.
		return isEnharmonicMatch(note, ((Pitch) key).getNote());
	}

	@Override
	protected Set getEnharmonicSet(Object key) {
		// The candidate set comes from the pitch's note, not from the fingering's current
		// spelling.
		return getEnharmonics(((Pitch) key).getNote());
	}
}
