package app.core.model;

import app.diagram.page.Connection;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A typed connection between two elements, made in the editor. It is attached
 * to both ends as soon as it is made.
 */
@XStreamAlias("connection")
public class Connection2 extends Connection {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("type")
	private ConnectionType type;

	public Connection2(ElementModel source, ElementModel target, ConnectionType type) {
		super(source, target);
		this.type = type;
		connect();
	}

	public ElementModel getSource() {
		return (ElementModel) source;
	}

	public ElementModel getTarget() {
		return (ElementModel) target;
	}

	public ConnectionType getType() {
		return type;
	}

	public void connect() {
		attach();
	}

	public void disconnect() {
		detach();
	}

	/** Moves the connection to new ends. */
	public void reconnect(ElementModel newSource, ElementModel newTarget) {
		detach();
		source = newSource;
		target = newTarget;
		attach();
	}
}
