package app.inspector.sections;

import app.model.Note;
import app.inspector.ui.ValueTransformer;

/**
 * The implementation of the ValueTransformer interface returning whether the Note is in the
 * center.
 */
class FingeringNoteFilter implements ValueTransformer<Note>
{
	/** The owning section. */
	final NoteMarkerRulerFontSection section;

	/** 
	 * Creates a new FingeringNoteFilter.
	 * @param owner the owning section.
	 */
	FingeringNoteFilter( NoteMarkerRulerFontSection owner )
	{
		this.section = owner;
	}

	/** 
	 * Returns whether the target can be affected.
	 * @param target the element to consider.
	 * @param source a dummy parameter.
	 * @param mode the current mode.
	 */
	@Override
	public boolean transform( Note target, Object source, Object mode )
	{
		return target.isInCenter();
	}

}
