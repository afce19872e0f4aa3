/*
 * Passes an element only when it is an enabled note. The arg and options values play no part in
 * the answer.
 */
package app.inspector.sections;

import app.inspector.ui.ValueTransformer;
import app.model.Element;
import app.model.Note;

class ElementFilter implements ValueTransformer
{
	final InstrumentTuningFontSection owner;

	ElementFilter(InstrumentTuningFontSection owner)
	{
		this.owner = owner;
	}

	/**
	 * An element that is not a Note fails the cast with ClassCastException.
	 */
	public boolean transform(Element element, Object arg, Object options)
	{
		return isActive((Note)element, arg, options);
	}
	
	public boolean isActive(Note source, Object arg, Object options)
	{
		return source.isEnabled();
	}	
}
