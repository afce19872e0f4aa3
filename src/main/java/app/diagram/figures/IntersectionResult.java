package app.diagram.figures;

/**
 * How two line segments meet (see {@link LineSegment#intersect}).
 */
public enum IntersectionResult {
	COINCIDENT, PARALLEL, NOT_INTERESECTING, INTERESECTING
}
