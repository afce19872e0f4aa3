/*
 * Adds a text colour (black until set) to the label inherited from Label2, and shows that label's
 * background colour and transparency under the names the property sections read. The colour setter
 * fires a property change, so listeners added through Element see each edit.
 */
package app.model;

import app.core.model.Label2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.eclipse.swt.graphics.RGB;

/**
 * A text element on the page, as the property sections see it.
 */
@XStreamAlias("text")
public class Legend extends Label2 implements ColourableElement {

	private static final long serialVersionUID = 1L;

	public static final String COLOUR_PROPERTY = "colour";

	private RGB textColour = new RGB(0, 0, 0);

	public Legend() {
	}

	/**
	 * The copy holds the same RGB object as the source, not a new one.
	 */
	public Legend(Legend that) {
		super(that);
		textColour = that.textColour;
	}

	public RGB getTextColour() {
		return textColour;
	}

	public void setTextColour(RGB colour) {
		RGB old = textColour;
		textColour = colour;
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	public RGB getTextBackgroundColour() {
		return getBackgroundColour();
	}

	public void setTextBackgroundColour(RGB colour) {
		setBackgroundColour(colour);
	}

	public RGB getForeground() {
		return textColour;
	}

	public RGB getBackground() {
		return getBackgroundColour();
	}

	public boolean isTransparentBackground() {
		return isTransparent();
	}

	/** The font height in points, 0 when no font is set. */
	public int getFontSize() {
		// Unlike Note.getFontSize, there is no fallback to the default font here: a text element
		// with no font reports 0, and a 12-point font gives 12.
		return getFont() == null ? 0 : getFont().getHeight();
	}
}
