/*
 * Keeps, for one owner, the connections that start at it and those that end at it, in two lists
 * filled by addConnection according to which end the owner is. The getters hand out copies, and
 * removeAllConnections detaches each connection through Connection.detach.
 */
package app.diagram.page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the connections that start and end at one owner.
 */
public class ConnectionManager {

	private final ConnectionOwner owner;
	private final List sources = new ArrayList();
	private final List targets = new ArrayList();

	public ConnectionManager(ConnectionOwner owner) {
		this.owner = owner;
	}

	public List getSourceConnections() {
		return new ArrayList(sources);
	}

	public List getTargetConnections() {
		return new ArrayList(targets);
	}

	public void addConnection(Connection connection) {
		// A connection whose two ends are both this owner goes into both lists; a connection
		// already held is not added again.
		if (connection.getSource() == owner && !sources.contains(connection)) {
			sources.add(connection);
		}
		if (connection.getTarget() == owner && !targets.contains(connection)) {
			targets.add(connection);
		}
	}

	public void removeConnection(Connection connection) {
		sources.remove(connection);
		targets.remove(connection);
	}

	/** Detaches every connection of the owner from both of its ends. */
	public void removeAllConnections() {
		// Both lists are copied first, because detach calls removeConnection back on this owner
		// and would change the lists being iterated.
		List all = new ArrayList(sources);
		all.addAll(targets);
		for (Iterator i = all.iterator(); i.hasNext();) {
			((Connection) i.next()).detach();
		}
	}
}
