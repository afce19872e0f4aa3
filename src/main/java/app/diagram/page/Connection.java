package app.diagram.page;

import java.io.Serializable;

/**
 * A connection between two page elements. It is kept by both ends while
 * attached, and by the page for saving.
 */
public class Connection implements Serializable {

	private static final long serialVersionUID = 1L;

	protected ConnectionOwner source;
	protected ConnectionOwner target;

	protected Connection() {
	}

	public Connection(ConnectionOwner source, ConnectionOwner target) {
		this.source = source;
		this.target = target;
	}

	public ConnectionOwner getSource() {
		return source;
	}

	public ConnectionOwner getTarget() {
		return target;
	}

	/** Adds this connection to both ends and to the page of the source. */
	public void attach() {
		source.addConnection(this);
		target.addConnection(this);
		DiagramPage page = pageOf(source);
		if (page != null) {
			page.addConnection(this);
		}
	}

	/** Removes this connection from both ends and from the page. */
	public void detach() {
		DiagramPage page = pageOf(source);
		source.removeConnection(this);
		target.removeConnection(this);
		if (page != null) {
			page.removeConnection(this);
		}
	}

	/**
	 * Attaches a loaded connection to its ends again.
	 * @throws ConnectionException if an end is missing
	 */
	public void reconnect() throws ConnectionException {
		if (source == null || target == null) {
			throw new ConnectionException(String.valueOf(this));
		}
		source.addConnection(this);
		target.addConnection(this);
	}

	private static DiagramPage pageOf(ConnectionOwner end) {
		ModelNode node = end instanceof ModelNode ? (ModelNode) end : null;
		while (node != null && !(node instanceof DiagramPage)) {
			node = node.getParent();
		}
		return (DiagramPage) node;
	}
}
