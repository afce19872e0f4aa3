/*
 * Resource change listener that walks each post-change delta with a ResourceDeltaVisitor bound to
 * this listener; pre-close and pre-delete events are dropped unless DebugFlags.enabled is set. A
 * CoreException from the visit is logged and printed, not rethrown.
 */
package diagram.impl;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

class WorkspaceChangeListener implements IResourceChangeListener {

	private static final String logMessage = decodeString("".toCharArray());

	public void resourceChanged(IResourceChangeEvent event) {
		switch (event.getType()) {
		case IResourceChangeEvent.PRE_CLOSE:
		case IResourceChangeEvent.PRE_DELETE:
			// With the flag set, control falls through into the POST_CHANGE case, so these events
			// are visited too.
			if (!DebugFlags.enabled) return;
	
		case IResourceChangeEvent.POST_CHANGE:
	
		try {
			IResourceDelta delta = event.getDelta();
			delta.accept(new ResourceDeltaVisitor(this));
		} catch (CoreException ex) {
	
			LibraryPlugin.getDefault().getLog().log(
				new Status(Status.ERROR, LibraryPlugin.getPluginId(), logMessage, ex));
			ex.printStackTrace();
		}
		}
	
	}

private final static String decodeString(char[] buf) {
	for (int i=0, max=buf.length, key=0; i<max; i++, key++) buf[i] ^= key % 5 == 0? 76 : key % 5 == 1? 18 : key % 5 == 2? 119 : key %5 == 3? 126 : 20;
	return new String(buf).intern();
}
}
