package template.diagram;

/**
 * Counts preview renderings.
 */
class RenderCounter {

	static int count = 0;

} // class
