/*
 * On every text change, passes the raw new text, without parsing, to FretSection as the saved
 * start fret of the section reached through its ApplyTextListener owner.
 */
package app.inspector.sections;

import app.inspector.colour.TextValueListener;

class TitleTextListener implements TextValueListener
{
	final ApplyTextListener owner;

	TitleTextListener(ApplyTextListener owner)
	{
		this.owner = owner;
	}

	public void onTextChanged(final String newValue)
	{
		FretSection.setSavedStartFret(ApplyTextListener.getSection(owner), newValue);
	}
}
