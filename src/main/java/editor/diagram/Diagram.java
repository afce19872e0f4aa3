package editor.diagram;

import editor.model.ModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A template diagram: a list of pages, a new diagram has one empty page. A diagram built for a settings element
 * belongs to it.
 */
public class Diagram extends ModelElement {

	private final List pages = new ArrayList();

	public Diagram() {
		this(null);
	} // ctor

	public Diagram(ModelElement settings) {
		super(settings, null);
		pages.add(new DiagramPage());
	} // ctor

	/**
	 * Returns the pages, the first one is a {@link DiagramPage}.
	 */
	public List getPages() {
		return pages;
	}

} // class
