/*
 * Holds the standard template definitions in static arrays and indexes them by code for
 * TemplateCatalog.load. templateTypes gives four categories, codes 1 to 4, with 4 the user
 * category. Each entry of diagramTypes names its category through its slots value and gets its
 * diagram from a TemplateConverter. Static initialisers run in textual order: the first builds
 * diagramTypes, then the list and maps are created, then the second block fills them, so a static
 * block that used the maps could not be placed before them.
 */
package template.diagram;

import editor.model.ModelElement;
import a.c.c.SettingsBuilder;
import template.element.GridTemplateBuilder;
import template.element.TemplateConverter;
import plugin.templates.TemplatesMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Standard template definitions: the template categories and the diagram templates of each category.
 * <p>
 * Each diagram template specifies the {@link TemplateConverter} that creates its diagram.
 */
public class TemplateRegistry {

	/**
	 * As in DiagramTemplate, this makes the code check in getTemplateTitle run only when
	 * assertions are enabled.
	 */
	private static final boolean assertionsDisabled = !TemplateRegistry.class.desiredAssertionStatus();
	
	/**
	 * The code of the user category.
	 */
	public static final int code = 4;

	/**
	 * The template categories.
	 */
	static final SimpleTemplate[] templateTypes = {
			new SimpleTemplate(1, TemplatesMessages.StandardTemplateDefinitions_categoryBlank),
			new SimpleTemplate(2, TemplatesMessages.StandardTemplateDefinitions_categoryHorizontal),
			new SimpleTemplate(3, TemplatesMessages.StandardTemplateDefinitions_categoryVertical),
			new SimpleTemplate(code, TemplatesMessages.StandardTemplateDefinitions_categoryUser), };

	/**
	 * The diagram templates.
	 */
	static final DiagramTemplate[] diagramTypes;
	
	static {
		// One shared configuration, given only to the compact template with code 14 at the end of
		// the array.
		final ModelElement settings = new SettingsBuilder().create(stringDecode(xorChars("")));
		
		// The array order is the order in which TemplateCatalog.load adds the templates, so code
		// 14 comes after 27 although its code is lower. The highest code, 27, makes the catalog
		// start user ids at 28. The second argument must equal a category code from templateTypes
		// (1 for blank, 2 horizontal, 3 vertical), since the catalog finds the group by it. Codes
		// 27 and 14 share a title.
		diagramTypes = new DiagramTemplate[] {
				new DiagramTemplate(1, 1, TemplatesMessages.StandardTemplateDefinitions_diagramBlank, new EmptyLayout()),
				new DiagramTemplate(10, 2, TemplatesMessages.StandardTemplateDefinitions_diagramFive_H, new GridTemplateBuilder(false, 5, 1)),
				new DiagramTemplate(11, 2, TemplatesMessages.StandardTemplateDefinitions_diagramSeven_H, new GridTemplateBuilder(false, 7, 1)),
				new DiagramTemplate(12, 2, TemplatesMessages.StandardTemplateDefinitions_diagramTwoByFive_H, new GridTemplateBuilder(false, 5, 2)),
				new DiagramTemplate(13, 2, TemplatesMessages.StandardTemplateDefinitions_diagramTwoBySeven_H, new GridTemplateBuilder(false, 7, 2)),
				new DiagramTemplate(20, 3, TemplatesMessages.StandardTemplateDefinitions_diagramThreeByTwo_V, new GridTemplateBuilder(true, 2, 3)),
				new DiagramTemplate(21, 3, TemplatesMessages.StandardTemplateDefinitions_diagramThreeByThree_V, new GridTemplateBuilder(true, 3, 3)),
				new DiagramTemplate(22, 3, TemplatesMessages.StandardTemplateDefinitions_diagramFiveByTwo_V, new GridTemplateBuilder(true, 2, 5)),
				new DiagramTemplate(23, 3, TemplatesMessages.StandardTemplateDefinitions_diagramFourByThree_V, new GridTemplateBuilder(true, 3, 4)),
				new DiagramTemplate(24, 3, TemplatesMessages.StandardTemplateDefinitions_diagramFiveByThree_V, new GridTemplateBuilder(true, 3, 5)),
				new DiagramTemplate(25, 3, TemplatesMessages.StandardTemplateDefinitions_diagramFourByFour_V, new GridTemplateBuilder(true, 4, 4)),
				new DiagramTemplate(26, 3, TemplatesMessages.StandardTemplateDefinitions_diagramFiveByFour_V, new GridTemplateBuilder(true, 4, 5)),
				new DiagramTemplate(27, 3, TemplatesMessages.StandardTemplateDefinitions_diagramOne, new GridTemplateBuilder(true, 1, 1)),
				new DiagramTemplate(14, 2, TemplatesMessages.StandardTemplateDefinitions_diagramOne, new GridTemplateBuilder(false, 1, 1).withCompact()).setSettings(settings), };
	}

	/**
	 * Defines the titles of each one of the {@link TemplateRegistry#templateTypes} to the user.
	 */
	static final List categoryTitles = new ArrayList();

	/**
	 * An index to quickly resolve a {@link SimpleTemplate} from an internal code.
	 */
	private static final Map templatesByCode = new HashMap();

	/**
	 * Maps each diagram code, boxed to Integer, to its definition; a repeated code would keep only
	 * the later entry.
	 */
	private static final Map diagramsByCode = new HashMap();

	/**
	 * Pattern for getTemplateTitle's assertion message, formatted with the code that was not
	 * found.
	 */
	private static final String assertMessage = stringDecode(xorChars(""));

	static {
		// Builds quick access structure
		for (int i = 0; i < templateTypes.length; i++) {
			SimpleTemplate t = templateTypes[i];
			categoryTitles.add(t.title);
			// The int key is boxed on put and again on containsKey and get, so lookups by the same
			// code match.
			templatesByCode.put(t.code, t);
		}

		for (int i = 0; i < diagramTypes.length; i++) {
			DiagramTemplate t = diagramTypes[i];
			diagramsByCode.put(t.code, t);
		}
	}

	/**
	 * With assertions off an unknown code is not caught here: get returns null and reading title
	 * throws NullPointerException.
	 */
	static String getTemplateTitle(int code) {
		if (!assertionsDisabled && !templatesByCode.containsKey(code)) {
			throw new AssertionError(MessageFormat.format(assertMessage, code));
		}
		return ((SimpleTemplate) templatesByCode.get(code)).title;
	}

	/**
	 * Unlike getTemplateTitle, an unknown code gives a formatted placeholder title instead of
	 * failing.
	 */
	static String getDiagramTitle(int code) {
		if (!diagramsByCode.containsKey(code)) {
			return MessageFormat.format(TemplatesMessages.StandardTemplateDefinitions_unknownTemplate, code);
		}

		return ((DiagramTemplate) diagramsByCode.get(code)).title;
	}

	/**
	 * Null for an unknown code. In load every code comes from diagramTypes, so that branch is not
	 * taken there.
	 */
	static TemplateConverter getDiagramLayout(int code) {
		return diagramsByCode.containsKey(code) ? ((DiagramTemplate) diagramsByCode.get(code)).layout : null;
	}

	/**
	 * Builds a new array on each call, in templateTypes order, so a caller can change it without
	 * touching the list.
	 */
	public static String[] getCategoryTitles() {
		return (String[]) categoryTitles.toArray(new String[categoryTitles.size()]);
	}


	/**
	 * Changes the given array in place, with the key picked by position modulo 5, then interns the
	 * string built from it.
	 */
	private static String stringDecode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 85;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	/**
	 * Copies the characters. Only a one-character input is XORed here as well, before stringDecode
	 * applies its own position-0 key to that same character.
	 */
	private static char[] xorChars(String original) {
		char[] chars = original.toCharArray();
		// a single character gets an extra mask
		if (chars.length == 1) {
			chars[0] ^= 0x55;
		}
		return chars;
	}
}
