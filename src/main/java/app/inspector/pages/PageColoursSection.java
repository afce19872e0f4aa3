/*
 * Item section offering one background-colour entry for pages, built from a provider that pairs
 * the background message with the page colour command factory; it reports no model items and uses
 * a NullSelection helper.
 */
package app.inspector.pages;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSection;
import app.inspector.ui.NullSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PageColoursSection extends ItemSection {

	public PageColoursSection() {
		super(createBackgroundList());
	}
	
	/**
	 * Built in a static method because the list must exist before the super constructor call,
	 * which receives it as the section's entries.
	 */
	private static List createBackgroundList() {
		List list = new ArrayList();
		list.add(new PageColourProvider(
				InspectorMessages.PageColoursSection_background,
				ColourCommandFactory.pageColour));
		return list;
	}
	
	protected Collection getModelItems() {
		return Collections.emptyList();
	}
	
	protected BaseSelection createHelper() {
		return new NullSelection();
	}
}
