/*
 * Value transformer that reports a property as enabled for a note only while the note says it is
 * drawable; the part and property ids are passed through but never consulted.
 */
package app.inspector.sections;

import app.model.Element;
import app.model.Note;
import app.inspector.ui.ValueTransformer;

class DrawableNoteFilter implements ValueTransformer
{
	final FretboardTreeContents host;

	DrawableNoteFilter(FretboardTreeContents host)
	{
		this.host = host;
	}
	
	public boolean isEnabled(Note note, Object partId, Object propertyId)
	{
		return note.isDrawable();
	}

	public boolean transform(Element element, Object partId, Object propertyId)
	{
		// The cast is unchecked, so callers must pass Note elements.
		return isEnabled((Note)element, partId, propertyId);
	}
}
