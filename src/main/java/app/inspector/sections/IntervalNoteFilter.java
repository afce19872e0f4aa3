package app.inspector.sections;

import app.model.Note;
import app.inspector.ui.ValueTransformer;

/**
 * The implementation of the ValueTransformer interface returning whether the Note is in the
 * center.
 */
class IntervalNoteFilter implements ValueTransformer<Note>
{
	/** The owning section. */
	final TuningTreeContents section;

	/** 
	 * Creates a new IntervalNoteFilter.
	 * @param owner the owning section.
	 */
	IntervalNoteFilter( TuningTreeContents owner )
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
