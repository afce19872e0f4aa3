/*
 * Template set element marked user-defined that refuses flush and saveTo with
 * IllegalStateException and treats setPriority as a no-op. It inherits template tracking from
 * ObservableElement.
 */
package template.element;

import plugin.templates.TemplateSet;

import java.sql.SQLException;

import org.eclipse.core.runtime.CoreException;

public class DisabledElement extends ObservableElement implements TemplateSet {

	/**
	 * flush throws the message at index 0 and saveTo the message at index 1.
	 */
	private static final String[] exceptionMessages = { 
			decode(""), 
			decode(""), 
			};
	

	DisabledElement(int index, String label) {
		super(index, label, true);
	}

	/**
	 * @see plugin.templates.TemplateSet#flush()
	 */
	public void flush() throws SQLException {
		throw new IllegalStateException(exceptionMessages[0]);
	}

	/**
	 * @see plugin.templates.TemplateSet#saveTo(java.lang.String)
	 */
	public void saveTo(String defaultFileName) throws SQLException, CoreException {
		throw new IllegalStateException(exceptionMessages[1]);
	}

	/**
	 * @see plugin.templates.TemplateSet#setPriority(int)
	 */
	public void setPriority(int priority) {

	}

	/**
	 * Uses the same position-cycled XOR as ActionElement but with its own five keys, and the
	 * result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 99;
				break;
			case 3:
				key = 13;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

}
