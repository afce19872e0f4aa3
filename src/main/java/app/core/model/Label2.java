/*
 * A text element whose text, font, alignment, margin, background, transparency and border settings
 * each fire a property change when set. The copy constructor carries all of them over to a clone
 * or a pasted copy.
 */
package app.core.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * A text element on the page.
 */
public abstract class Label2 extends ElementModel2 implements BorderedElement {

	private static final long serialVersionUID = 1L;

	public static final String TEXT_PROPERTY = "text";
	public static final String FONT_PROPERTY = "font";
	public static final String ALIGNMENT_PROPERTY = "alignment";
	public static final String MARGIN_PROPERTY = "margin";
	public static final String BACKGROUND_PROPERTY = "backgroundColour";
	public static final String TRANSPARENT_PROPERTY = "transparent";
	public static final String BORDER_PROPERTY = "border";

	private String text = "";
	private FontData font;
	private int alignment = SWT.LEFT; // as the alignment buttons and TextFigure read it
	private int margin = 2;
	private RGB backgroundColour = new RGB(255, 255, 255);
	private boolean transparent = true;
	private BorderColourFollows borderColourFollows = BorderColourFollows.FOREGROUND;
	private boolean paintBorder;
	private int borderLineThickness = 1;

	protected Label2() {
		// Replaces the inherited size, so every new label starts 120 wide and 40 high.
		size = new Dimension(120, 40);
	}

	protected Label2(Label2 that) {
		super(that);
		text = that.text;
		// The font and background colour objects are shared with the original, not copied.
		// Changing either object in place therefore affects both labels, while the setters swap in
		// a new object.
		font = that.font;
		alignment = that.alignment;
		margin = that.margin;
		backgroundColour = that.backgroundColour;
		transparent = that.transparent;
		borderColourFollows = that.borderColourFollows;
		paintBorder = that.paintBorder;
		borderLineThickness = that.borderLineThickness;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		String old = this.text;
		this.text = text;
		firePropertyChange(TEXT_PROPERTY, old, text);
	}

	public FontData getFont() {
		return font;
	}

	public void setFont(FontData font) {
		FontData old = this.font;
		this.font = font;
		firePropertyChange(FONT_PROPERTY, old, font);
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		int old = this.alignment;
		this.alignment = alignment;
		// The int values are boxed for the event, so listeners read them as Integer objects.
		firePropertyChange(ALIGNMENT_PROPERTY, old, alignment);
	}

	public int getMargin() {
		return margin;
	}

	public void setMargin(int margin) {
		int old = this.margin;
		this.margin = margin;
		firePropertyChange(MARGIN_PROPERTY, old, margin);
	}

	public RGB getBackgroundColour() {
		return backgroundColour;
	}

	public void setBackgroundColour(RGB colour) {
		RGB old = this.backgroundColour;
		this.backgroundColour = colour;
		firePropertyChange(BACKGROUND_PROPERTY, old, colour);
	}

	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean transparent) {
		boolean old = this.transparent;
		this.transparent = transparent;
		// Transparency and background colour are separate properties; turning transparency on
		// leaves the stored colour unchanged.
		firePropertyChange(TRANSPARENT_PROPERTY, old, transparent);
	}

	public BorderColourFollows getBorderColourFollows() {
		return borderColourFollows;
	}

	public void setBorderColourFollows(BorderColourFollows follows) {
		BorderColourFollows old = borderColourFollows;
		borderColourFollows = follows;
		// All three border setters fire the same border property, so a listener cannot tell from
		// the name which one changed. The event values are a BorderColourFollows, a Boolean or an
		// Integer.
		firePropertyChange(BORDER_PROPERTY, old, follows);
	}

	public Boolean getPaintBorder() {
		// Boxed because the BorderedElement interface declares Boolean and Integer getters.
		return Boolean.valueOf(paintBorder);
	}

	public void setPaintBorder(boolean paint) {
		boolean old = paintBorder;
		paintBorder = paint;
		firePropertyChange(BORDER_PROPERTY, old, paint);
	}

	public Integer getBorderLineThickness() {
		return Integer.valueOf(borderLineThickness);
	}

	public void setBorderLineThickness(int thickness) {
		int old = borderLineThickness;
		borderLineThickness = thickness;
		firePropertyChange(BORDER_PROPERTY, old, thickness);
	}
}
