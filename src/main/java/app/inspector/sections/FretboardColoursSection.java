/*
 * Property section that groups fretboard colour choosers into three tabs: fretboard, note markers
 * and strings. Each instance builds its own item lists when it is created, and getItemsForTab
 * hands back the list whose tab name matches. It has no model items and uses a NullSelection
 * helper, so the choosers act through their own colour factories and not through a selection
 * tracked by this section.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.colour.ElementColourFactory;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ColorEntry;
import app.inspector.ui.NullSelection;
import app.inspector.ui.TabbedItemSection;
import app.model.ModelElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FretboardColoursSection extends TabbedItemSection
{
	/**
	 * Instance fields filled by static builders, so each section instance has its own chooser
	 * objects. The same list instance is returned for its tab on every request.
	 */
	private List fretboardItems = createFretboardItems();
	private List noteMarkerItems = createNoteMarkerItems();
	private List stringItems = createStringItems();
	
	/**
	 * Tab names come from the message bundle, and getItemsForTab matches against these same
	 * constants.
	 */
	private static final String TAB_NAME_FRETBOARD = InspectorMessages.FretboardColoursSection_tabNameFretboard;
	private static final String TAB_NAME_NOTE_MARKERS = InspectorMessages.FretboardColoursSection_tabNameNoteMarkers;
	private static final String TAB_NAME_STRINGS = InspectorMessages.FretboardColoursSection_tabNameStrings;
	
	@Override
	protected List getTabNames()
	{
		// Builds a new unmodifiable list on each call, in the order fretboard, note markers,
		// strings.
		return Collections.unmodifiableList(Arrays.asList(new String[] { TAB_NAME_FRETBOARD, TAB_NAME_NOTE_MARKERS, TAB_NAME_STRINGS }));
	}
	
	@Override
	protected List getItemsForTab(String tabName)
	{
		// Checks run in order and compare with equals, so the first matching constant wins. A null
		// name matches none of them.
		if(TAB_NAME_FRETBOARD.equals(tabName))
		{
			return fretboardItems;
		}
		if(TAB_NAME_NOTE_MARKERS.equals(tabName))
		{
			return noteMarkerItems;
		}
		if(TAB_NAME_STRINGS.equals(tabName))
		{
			return stringItems;
		}
		// An unknown tab name yields an empty, immutable list rather than null.
		return Collections.emptyList();
	}
	
	/**
	 * The fretboard, fretwire and nut choosers, each tied to its own ColourCommandFactory
	 * constant.
	 */
	private static List createFretboardItems()
	{
		List items = new ArrayList();
		
		items.add(new FretColorProvider(InspectorMessages.FretboardColoursSection_fretboard, ColourCommandFactory.fretboardColour));
		items.add(new FretColorStyle(InspectorMessages.FretboardColoursSection_fretwire, ColourCommandFactory.fretwireColour));
		items.add(new StringColorStyle(InspectorMessages.FretboardColoursSection_nut, ColourCommandFactory.nutColour));
		
		return items;
	}
	
	/**
	 * The note-marker, marker-label and root-highlight choosers, in that order.
	 */
	private static List createNoteMarkerItems()
	{
		List items = new ArrayList();
		
		items.add(new PrimaryColourOption(
				InspectorMessages.FretboardColoursSection_noteMarkers,
				ColourCommandFactory.noteMarkerColour2));			
		items.add(new SecondaryColourOption(
				InspectorMessages.FretboardColoursSection_noteMarkerLabels,
				ColourCommandFactory.noteMarkerTextColour));					
		items.add(new ForegroundColorSection(
				InspectorMessages.FretboardColoursSection_rootNoteHighlight,
				ColourCommandFactory.rootHighlightColour));
		
		return items;
	}
	
	/**
	 * The element is passed both to the ElementColourFactory, together with the attribute text,
	 * and to the section itself, so both act on the same ModelElement.
	 */
	private static ColorEntry createStringItem(String title, String attribute, ModelElement element)
	{
		return new PreferenceColorSection(title, new ElementColourFactory(attribute, element), element);
	}
	
	private static List createStringItems()
	{
		List items = new ArrayList();
		
		// The thin string passes its title message as the attribute as well. The other three pass
		// a separate command-description message.
		items.add(createStringItem(
				InspectorMessages.FretboardColoursSection_stringThin,
				InspectorMessages.FretboardColoursSection_stringThin,
				ModelElement.THIN));
		items.add(createStringItem(
				InspectorMessages.FretboardColoursSection_stringThinBold,
				InspectorMessages.FretboardColoursSection_stringThinBoldCommandDescription,
				ModelElement.THIN_BOLD));
		items.add(createStringItem(
				InspectorMessages.FretboardColoursSection_stringThickOutline,
				InspectorMessages.FretboardColoursSection_stringThickOutlineCommandDescription,
				ModelElement.THICK_OUTLINE));			
		items.add(createStringItem(
				InspectorMessages.FretboardColoursSection_stringThickInterior,
				InspectorMessages.FretboardColoursSection_stringThickInteriorCommandDescription,
				ModelElement.THICK_INTERIOR));		
		
		return items;
	}
	
	/**
	 * Creates the selection helper for this
	 * page.
	 */
	@Override
	protected BaseSelection createHelper()
	{
		return new NullSelection();
	}
	
	/**
	 * Returns the model items of this section.
	 * 
	 * @return models, not <code>null</code>.
	 */
	@Override
	protected Collection getModelItems()
	{
		return Collections.emptyList();
	}
}
