package app.model;

import app.core.model.ConnectionModel;
import app.diagram.page.DiagramPage;

import org.eclipse.swt.graphics.RGB;

/**
 * The diagram page as the property sections see it: an element whose colour
 * is the page's background colour.
 */
public abstract class PageElement extends ConnectionModel implements ColourableElement {

	private static final long serialVersionUID = 1L;

	protected PageElement() {
	}

	protected PageElement(PageElement that) {
		super(that);
	}

	public abstract RGB getBackgroundColor();

	public abstract void setBackgroundColor(RGB colour);

	public RGB getColour() {
		return getBackgroundColor();
	}

	public void setColour(RGB colour) {
		setBackgroundColor(colour);
	}

	/** The background colour new pages get. */
	public static RGB getDefaultColour() {
		return DiagramPage.getDefaultBackgroundColor();
	}
}
