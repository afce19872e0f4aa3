package app.core.model;

import app.diagram.page.ConnectionOwner;

import java.util.List;

/**
 * An element that connections start and end at.
 */
public interface ElementModel extends ConnectionOwner {

	List getSourceConnections();

	List getTargetConnections();
}
