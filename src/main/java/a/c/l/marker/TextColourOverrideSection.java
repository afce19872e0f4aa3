/*
 * A marker section for text colour that offers a default option followed by a
 * ColourOverrideSection option. It has a NullSelection helper and no model items, and in compact
 * layout mode its top margin is set to zero.
 */
package a.c.l.marker;

import app.platform.DisplaySettings;
import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TextColourOverrideSection  extends MarkerSection {

	
	private final List sections;
	
	public TextColourOverrideSection() {
		
		List sects = new ArrayList();
		
		sects.add(new DefaultTextColourOption(this));
		
		sects.add(new ColourOverrideSection(this));
		
		// Wrapping the list stops callers of getSubSections from changing the options.
		sections=Collections.unmodifiableList(sects);
	
		// This is checked once at construction, so the margin does not follow later changes to the
		// setting.
		if (DisplaySettings.compactLayout) {
			topMargin=0;
		}
	}
	
	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerTextColorOverrideSection_title;
	}

	@Override
	protected BaseSelection createHelper() {
		return new NullSelection();
	}
	
	@Override
	protected Collection getModelItems() {
		return Collections.emptyList();
	}
	
	@Override
	protected List getSubSections() {
		return sections;
	}

}
