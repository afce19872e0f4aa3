package app.dot.model;

/**
 * Which of a note's colours a styled figure draws with.
 */
public enum NoteStyle {
	FOREGROUND, BACKGROUND
}
