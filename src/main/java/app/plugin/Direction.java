package app.plugin;

/**
 * Which way a shape reaches from its tonic: the frets it may span below and
 * above the tonic fret.
 */
enum Direction {
	/** Mostly above the tonic, as the E, D and A shapes. */
	UP(1, 3),
	/** Mostly below the tonic, as the C and G shapes. */
	DOWN(3, 1);

	final int maxDownstreamDistance;

	final int maxUpstreamDistance;

	Direction(int maxDownstreamDistance, int maxUpstreamDistance) {
		this.maxDownstreamDistance = maxDownstreamDistance;
		this.maxUpstreamDistance = maxUpstreamDistance;
	}
}
