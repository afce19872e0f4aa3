/*
 * Library entry that exposes its workspace resource and can drop its cached model.
 */
package diagram.impl;

import app.diagram.library.LibraryEntry;
import org.eclipse.core.resources.IResource;

public  interface DiagramResource extends LibraryEntry {

	public IResource getResource();

	public void unloadModel();
}
