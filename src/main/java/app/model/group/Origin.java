package app.model.group;

/**
 * Where a group of elements comes from.
 */
public enum Origin {
	/** Built by the program. */
	BUILT_IN,
	/** Put together by the user. */
	USER_DEFINED
}
