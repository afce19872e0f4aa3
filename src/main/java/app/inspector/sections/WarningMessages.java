/*
 * Constants holding the warning texts for a missing root and a missing fingering, read from the
 * inspector messages when the interface is initialised.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;

public interface WarningMessages {

	public static final String noRootSetWarning = InspectorMessages.WarningDecorationMessages_noRootSet;
	
	public static final String noFingeringSetWarning = InspectorMessages.WarningDecorationMessages_noFingeringSet;
}
