/*
 * User-defined image element with a diagram and icon. Flushing removes it from the plugin registry
 * and detaches it from its group, while saveTo and setPriority always throw RuntimeException.
 */
package template.element;

import editor.diagram.Diagram;
import plugin.templates.ConfigurableTemplate;
import plugin.templates.TemplateGroup;
import plugin.templates.TemplatesPlugin;

import java.sql.SQLException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class ActionElement extends ImageElement implements ConfigurableTemplate {

	/**
	 * setPriority throws the message at index 0 and saveTo the message at index 1.
	 */
	private static final String[] exceptionMessages = {
			decode(""),
			decode(""), };

	ActionElement(int index, String label, Diagram drawable, Image icon, TemplateGroup manager) {
		super(index, label, true, drawable, icon, manager);
	}

	/**
	 * @see plugin.templates.ConfigurableTemplate#flush()
	 */
	public void flush() throws SQLException {
		// The registry removal comes first. The group must then be a TemplateMatcher, or the cast
		// throws ClassCastException, and its supports method is called with this element.
		TemplatesPlugin.getDefault().getRegistry().removeTemplate(this);
		((TemplateMatcher) this.getGroup()).supports(this);
	}

	/**
	 * @see plugin.templates.ConfigurableTemplate#saveTo(java.lang.String)
	 */
	public void saveTo(String defaultFileName) throws SQLException, CoreException {
		throw new RuntimeException(ActionElement.exceptionMessages[1]);
	}

	/**
	 * @see plugin.templates.ConfigurableTemplate#setPriority(int)
	 */
	public void setPriority(int priority) {
		throw new RuntimeException(ActionElement.exceptionMessages[0]);
	}

	/**
	 * XORs each character with a key picked by its position modulo 5, so the key sequence repeats
	 * every five characters, then interns the result.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

}
