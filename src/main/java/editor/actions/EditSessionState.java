package editor.actions;

/**
 * Whether an in-place text edit is in progress in the editor.
 */
public class EditSessionState {

	private static boolean active;

	private EditSessionState() {
	}

	public static void setActive(boolean value) {
		active = value;
	}

	public static boolean isActive() {
		return active;
	}
}
