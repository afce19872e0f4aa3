package editor.model.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands the variables of a text before it is parsed: each <code>${name}</code> is replaced by the system property
 * of that name; a variable without a property stays as it is.
 */
public class TextProcessor {

	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	public String process(String text) {
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String value = System.getProperty(matcher.group(1));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

} // class
