package app.diagram.page;

import java.util.Collection;

/**
 * An element that connections start or end at.
 */
public interface ConnectionOwner {

	Collection getSourceConnections();

	Collection getTargetConnections();

	void addConnection(Connection connection);

	void removeConnection(Connection connection);

	void removeAllConnections();
}
