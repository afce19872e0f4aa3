package editor.diagram;

import app.diagram.model.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A page of a template diagram: its size (A4 at 72 dpi unless read otherwise) and the nodes placed on it.
 */
public class DiagramPage extends Page {

	private Dimension size = new Dimension(595, 842);

	private List nodes = new ArrayList();

	/**
	 * Returns a copy of the page size; callers may change it.
	 */
	public Dimension getSize() {
		return size.getCopy();
	}

	public void setSize(Dimension size) {
		this.size = size.getCopy();
	}

	public void addNode(DiagramNode node) {
		nodes.add(node);
	}

	public List getNodes() {
		return nodes;
	}

	public Collection getElements() {
		return nodes;
	}

	/**
	 * A page read without nodes or size gets the defaults.
	 */
	private Object readResolve() {
		if (nodes == null) {
			nodes = new ArrayList();
		}
		if (size == null) {
			size = new Dimension(595, 842);
		}
		return this;
	}

} // class
