package app.inspector.sections;

import app.model.Note;
import app.inspector.ui.ValueTransformer;

/**
 * The implementation of the ValueTransformer interface returning whether the Note is connected.
 */
class ConnectedNoteFilter implements ValueTransformer<Note>
{
	/** The owning section. */
	final LegendFontSection section;

	/** 
	 * Creates a new ConnectedNoteFilter.
	 * @param owner the owning section.
	 */
	ConnectedNoteFilter( LegendFontSection owner )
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
		return target.isConnected();
	}
}
