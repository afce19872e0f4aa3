/*
 * A marker section for background colour that offers three radio options in a fixed order:
 * default, single colour and two colours. It has a NullSelection helper and no model items of its
 * own; its content comes from getSubSections.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BackgroundColourOverrideSection extends MarkerSection {

	private final List sections;
	
	public BackgroundColourOverrideSection() {
		List sects = new ArrayList();
		
		sects.add(new DefaultBackgroundColourOption(this));
		
		sects.add(new SingleBackgroundColourOption(this));
		
		sects.add(new TwoColourBackgroundOption(this));
		
		// The list is wrapped as unmodifiable, so callers of getSubSections cannot change the
		// option set.
		sections = Collections.unmodifiableList(sects);
		
	}

	@Override
	protected String getTitle() {
		return InspectorMessages.NoteMarkerBackgroundColourOverrideSection_title;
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
