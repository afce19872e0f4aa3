package app.inspector.sections;

import app.inspector.colour.TextValueListener;

class TitleTextListener implements TextValueListener
{
	final FretSectionControl owner;

	TitleTextListener(FretSectionControl owner)
	{
		this.owner = owner;
	}

	public void onTextChanged(final String newValue)
	{
		FretSection.setSavedStartFret(FretSectionControl.getSection(owner), newValue);
	}
}
