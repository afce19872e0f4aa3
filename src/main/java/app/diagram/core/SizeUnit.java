package app.diagram.core;

/**
 * The units a page size can be given in. A page keeps its size in pixels; a page set up in another unit
 * remembers that unit so that its size reads back in it.
 */
public enum SizeUnit {
	PIXELS,
	INCHES,
	CENTIMETRES
}
