package app.dot.model.format.text;

/**
 * Writes note names and intervals as text, with plain '#' and 'b' or, in the
 * alternative form, with the sharp and flat signs.
 */
public class TextFormat {

	private final boolean useAlt;

	public TextFormat(boolean useAlt) {
		this.useAlt = useAlt;
	}

	public boolean isUseAlt() {
		return useAlt;
	}

	public String format(String text) {
		if (!useAlt || text == null) {
			return text;
		}
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '#') {
				result.append('\u266F');
			} else if (c == 'b' && (i > 0 || text.length() > 1)) {
				result.append('\u266D');
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
