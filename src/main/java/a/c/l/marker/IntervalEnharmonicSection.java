/*
 * The interval variant of the enharmonic section. A fingering's key is its Interval, the
 * alternatives come from Interval.enharmonicsFor, and labels come from the default spelling set.
 * Typed overloads hold the logic, and the Object-typed overrides cast and delegate to them.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.editor.command.dot.ChangeIntervalEnharmonicOverrideCommand;
import app.editor.command.dot.ClearIntervalEnharmonicOverrideCommand;
import app.core.model.Fingering;
import app.model.Interval;
import app.model.Note;
import app.core.model.spelling.service.SpellingManager;
import app.core.model.spelling.service.SpellingSet;

import java.util.Set;

import org.eclipse.gef.commands.Command;

public class IntervalEnharmonicSection extends AbstractEnharmonicSection {

	@Override
	protected String getLabelText() {
		return InspectorMessages.NoteMarkerIntervalEnharmonicSection_enharmonicTypeDescription;
	}

	/**
	 * The key is dereferenced, so a null key throws NullPointerException.
	 */
	protected Set getEnharmonicSet(Interval key) {
		return Interval.enharmonicsFor(key.getInterval());
	}
	
	/**
	 * This returns null when the fingering has no interval, and the base class then treats the
	 * selection as having no key.
	 */
	protected Interval getEnharmonicFor(Fingering finger) {
		return finger.getInterval();
	}

	@Override
	protected Command createFretboardCommand(Fingering finger, boolean useEnh, boolean applyToBoard) {
		return new ClearIntervalEnharmonicOverrideCommand(finger,useEnh,applyToBoard);
	}

	protected Command createEnharmonicCommand(Fingering finger, Interval key, boolean isUsed) {
		return new ChangeIntervalEnharmonicOverrideCommand(finger, key, isUsed);
	}

	@Override
	protected SpellingSet getSpellingProvider() {
		return SpellingManager.getInstance().getDefaultSet();
	}

	@Override
	protected boolean isEnharmonicEnabled(Fingering finger) {
		return finger.isUsingEnharmonic();
	}

	protected boolean isAvailableOn(Note note, Interval enharmonicInfo) {
		return note.supportsInterval(enharmonicInfo.getInterval());
	}

	@Override
	protected boolean isApplicable(Fingering finger) {
		if (finger.getNote().isEnharmonicCapable()) {
			// && binds tighter than ||, so the check passes if the fingering already uses an
			// enharmonic, or if it has an interval that its note supports; a null interval with no
			// enharmonic in use gives false.
			if (finger.isUsingEnharmonic() || finger.getInterval()!=null && finger.getNote().supportsInterval(finger.getInterval().getInterval())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The cast means that any key that is not an Interval throws ClassCastException; the same
	 * holds for isAvailableOn and getEnharmonicSet below.
	 */
	@Override
	protected Command createEnharmonicCommand(Fingering finger, Object key, boolean isUsed) {
		return createEnharmonicCommand(finger,(Interval)key,isUsed);
	}
	
	@Override
	protected Object getEnharmonicKey(Fingering finger) {
		return getEnharmonicFor(finger);
	}
	
	@Override
	protected boolean isAvailableOn(Note note, Object enharmonicInfo) {
		return isAvailableOn(note,(Interval)enharmonicInfo);
	}
	
	@Override
	protected Set getEnharmonicSet(Object key) {
		return getEnharmonicSet((Interval)key);
	}
	
}
