package a.c.l.marker;

import app.core.editing.commands.marker.EnharmonicFretboardCommand;
import app.core.editing.commands.marker.EnharmonicOverrideCommand;
import app.inspector.InspectorMessages;
import app.core.model.Fingering;
import app.model.Note;
import app.core.model.NoteException;
import app.model.Spelling;
import app.core.model.naming.spelling.DefaultSpellingSet;
import app.core.model.naming.spelling.SpellingSet;

import java.util.Set;

import org.eclipse.gef.commands.Command;

public class EnharmonicNoteSection extends AbstractEnharmonicSection<Spelling> {

	@Override
	protected String getLabelText() {
		return InspectorMessages.NoteMarkerNoteEnharmonicSection_enharmonicTypeDescription;
	}
	
	@Override
	protected Command createEnharmonicCommand(Fingering fingering, Spelling spelling, boolean state) {
		return new EnharmonicOverrideCommand(fingering, spelling, state);
	}
	
	@Override
	protected Command createFretboardCommand(Fingering fingering, boolean applyAll,	boolean applyToAll) {
		return new EnharmonicFretboardCommand(fingering, applyAll, applyToAll);
	}
	
	@Override
	protected SpellingSet getSpellingProvider() {
		return DefaultSpellingSet.getInstance();
	}
	
	@Override
	protected Spelling getEnharmonicFor(Fingering fingering) {
		try {
			return fingering.getSpelling();
		} catch (NoteException e) {
			return null;
		}
	}
	
	@Override
	protected Set getEnharmonics(Spelling spelling) {
		return Spelling.enharmonicsFor(spelling.getNote());
	}
	
	@Override
	protected boolean isEnharmonicEnabled(Fingering fingering) {
		return fingering.isEnharmonicOverridden();
	}
	
	@Override
	protected boolean isEnharmonicMatch(Note note, Spelling item) {
		return note.hasEnharmonicOverride(item.getNote());
	}
	
	@Override
	protected boolean isApplicable(Fingering fingering) {
		try {
			return fingering.isEnharmonicOverridden() || fingering.getMarkedNote().hasEnharmonicOverride(fingering.getSpelling().getNote());
		} catch (NoteException e) {
			return false;
		}
	}
}
