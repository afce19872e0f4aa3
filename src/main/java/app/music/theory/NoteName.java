package app.music.theory;

/**
 * The twelve notes of the chromatic scale, from C.
 */
public enum NoteName {
	C, C_SHARP, D, D_SHARP, E, F, F_SHARP, G, G_SHARP, A, A_SHARP, B
}
