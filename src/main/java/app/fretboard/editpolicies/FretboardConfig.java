package app.fretboard.editpolicies;

/**
 * Switch shared by the fretboard edit policies.
 */
class FretboardConfig {

	static boolean enabled;
}
