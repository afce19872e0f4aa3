/*
 * Holds localized template category and diagram names that Eclipse NLS loads when the class
 * initializes. The static block binds each public static String field to the bundle key with the
 * same name, reading the bundle named by the package name plus a decoded suffix.
 */
package plugin.templates;

import org.eclipse.osgi.util.NLS;

public class TemplatesMessages extends NLS {
	/**
	 * Declared above the static block, so it is already computed when initializeMessages runs;
	 * static initializers run in text order.
	 */
	private static final String BUNDLE_NAME =
	new StringBuilder(String.valueOf( TemplatesMessages.class.getPackage().getName())).append(decode("")).toString();

	private TemplatesMessages() {
	} // ctor

	/**
	 * Reverses the XOR encoding of the bundle name suffix.
	 */
	private static String decode(String encoded) {
		// The key cycles through five fixed values by index % 5, so characters 0 and 5 share a
		// key; a second pass restores the input.
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 93;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 102;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	public static String StandardTemplateDefinitions_categoryBlank;
	public static String StandardTemplateDefinitions_categoryUser;
	public static String StandardTemplateDefinitions_categoryVertical;
	public static String StandardTemplateDefinitions_categoryHorizontal;
	public static String StandardTemplateDefinitions_diagramBlank;
	public static String StandardTemplateDefinitions_diagramOne;
	public static String StandardTemplateDefinitions_unknownTemplate;
	public static String StandardTemplateDefinitions_diagramThreeByThree_V;
	public static String StandardTemplateDefinitions_diagramThreeByTwo_V;
	public static String StandardTemplateDefinitions_diagramFourByFour_V;
	public static String StandardTemplateDefinitions_diagramFourByThree_V;
	public static String StandardTemplateDefinitions_diagramFiveByThree_V;
	public static String StandardTemplateDefinitions_diagramFiveByFour_V;
	public static String StandardTemplateDefinitions_diagramFiveByTwo_V;
	public static String StandardTemplateDefinitions_diagramFive_H;
	public static String StandardTemplateDefinitions_diagramSeven_H;
	public static String StandardTemplateDefinitions_diagramTwoByFive_H;
	public static String StandardTemplateDefinitions_diagramTwoBySeven_H;

	static {
		// load message values from bundle file
		NLS.initializeMessages(BUNDLE_NAME, TemplatesMessages.class);
	} // initializer
} // class
