package app.inspector.sections;

import app.core.model.ColourSet;

/**
 * A label-type section as its undoable label-type change sees it: the type it
 * remembers as current, and the warnings for that type.
 */
public abstract class ColourSetPanel extends AbstractDotLabelTypeSection {

	static void setSelectedType(ColourSetPanel panel, ColourSet type) {
		setCurrentType(panel, type);
	}
}
