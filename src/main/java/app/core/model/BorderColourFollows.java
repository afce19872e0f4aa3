package app.core.model;

/**
 * Which of an element's colours its border takes.
 */
public enum BorderColourFollows {
	FOREGROUND, BACKGROUND
}
