/*
 * Item source that returns the data source's item collection. The exception is when filtering is
 * requested and the owner section's use-font checkbox is ticked; then it returns that section's
 * widget ids.
 */
package app.inspector.sections;

import java.util.Collection;

import app.inspector.ui.ItemSource;

class SelectionCollectionFilter implements ItemSource
{
	final SectionDataSource model;

	SelectionCollectionFilter(SectionDataSource model)
	{
		this.model = model;
	}

	public Collection getItems(boolean filtered)
	{
		if(!filtered)
			return model.getItemCollection();
		
		// Reads the live checkbox state on every call, so the result always follows the checkbox.
		if(AbstractFollowFretboardTitleFontSection.getUseFontButton(model.owner).getSelection())
		{
			return AbstractFollowFretboardTitleFontSection.getWidgetIds(model.owner);
		}
		else
			return model.getItemCollection();
	}
}
