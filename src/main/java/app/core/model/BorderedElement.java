package app.core.model;

/**
 * An element that may draw a border.
 */
public interface BorderedElement {

	BorderColourFollows getBorderColourFollows();

	void setBorderColourFollows(BorderColourFollows follows);

	Boolean getPaintBorder();

	void setPaintBorder(boolean paint);

	Integer getBorderLineThickness();

	void setBorderLineThickness(int thickness);
}
