/*
 * Holds the scale generator's localized UI strings as public static fields that the Eclipse NLS
 * mechanism fills in. The static initializer builds the bundle base name from this class's package
 * name plus a suffix computed in a loop. It then passes that name and this class to
 * NLS.initializeMessages, which assigns each field from the key of the same name in the bundle's
 * properties file. The fields therefore hold their text only once the class has been initialized.
 */
package generator.ui;

import org.eclipse.osgi.util.NLS;

public class GeneratorUiMessages extends NLS {
	/**
	 * Fully qualified bundle base name, assigned once in the static block before
	 * initializeMessages reads it.
	 */
	private static final String BUNDLE_NAME;
	static {
		final char[] chars = "".toCharArray();
		// The builder starts with the package name, so the bundle resolves relative to this
		// class's package; no separator is appended here, so any separator must come from the
		// computed suffix.
		final StringBuilder builder = new StringBuilder(GeneratorUiMessages.class.getPackage().getName());
		// Decode the bundle suffix with a five-key rolling XOR.
		for (int i = 0; i < chars.length; i++) {
			final char key;
			// The key depends only on the index modulo 5: positions 0, 5, 10 use the first key,
			// positions 1, 6, 11 the second, and so on.
			switch (i % 5) {
			case 0:
				key = '\f';
				break;
			case 1:
				key = '-';
				break;
			case 2:
				key = 'V';
				break;
			case 3:
				key = '.';
				break;
			default:
				key = 'R';
				break;
			}
			// XOR with a char key keeps the result within char range, and applying the same key a
			// second time restores the input character.
			chars[i] = (char) (chars[i] ^ key);
		}
		BUNDLE_NAME = builder.append(new String(chars).intern()).toString();
		// Must run after BUNDLE_NAME is set; NLS assigns the public static String fields below by
		// matching each field name to a key.
		NLS.initializeMessages(BUNDLE_NAME, GeneratorUiMessages.class);
	}

	/**
	 * Private constructor: the class is used only through its static fields.
	 */
	private GeneratorUiMessages() {
	}

	/**
	 * Each field name is its own lookup key, so renaming a field also means renaming that key in
	 * the properties file; the prefix before the underscore groups the strings by the UI class
	 * that uses them.
	 */
	public static String ScaleGeneratorHandler_dialogNoSelectionMessage;
	public static String ScaleGeneratorHandler_dialogNoSelectionTitle;

	public static String ScaleGeneratorHandler_messageOnlyAvailableInProVersion;
	public static String ScaleGeneratorHandler_messageTrialLimitation;

	public static String ScaleGeneratorWizard_commandClearExisting;
	public static String ScaleGeneratorWizard_commandGenerateScale;

	public static String ScaleNameWizardPage_buttonSaveScale;
	public static String ScaleNameWizardPage_dialogOverwriteScaleTitle;
	public static String ScaleNameWizardPage_dialogOverwriteScaleMessage;
	public static String ScaleNameWizardPage_dialogSaveErrorMessage;
	public static String ScaleNameWizardPage_dialogSaveErrorTitle;
	public static String ScaleNameWizardPage_labelEnterName;
	public static String ScaleNameWizardPage_messageNameAlreadyExists;
	public static String ScaleNameWizardPage_messageNameTooLong;
	public static String ScaleNameWizardPage_title;

	public static String ScalePositionWizardPage2_checkboxAdjustVisibleRange;
	public static String ScalePositionWizardPage2_checkboxAllowOpenStringsText;
	public static String ScalePositionWizardPage2_checkboxAllowOpenStringsTooltip;
	public static String ScalePositionWizardPage2_checkboxHollow;
	public static String ScalePositionWizardPage2_checkboxClearExistingNoteMarkers;
	public static String ScalePositionWizardPage2_checkboxSetFretboardTitle;
	public static String ScalePositionWizardPage2_comboItemPositionNumber;
	public static String ScalePositionWizardPage2_description;
	public static String ScalePositionWizardPage2_labelCagedShapesNotSupported;
	public static String ScalePositionWizardPage2_labelNoteMarkerStyle;
	public static String ScalePositionWizardPage2_labelPosition;
	public static String ScalePositionWizardPage2_labelRootNote;
	public static String ScalePositionWizardPage2_messageNoPositionSelected;
	public static String ScalePositionWizardPage2_messageNoRootNoteSelected;
	public static String ScalePositionWizardPage2_messageNoShapeSelected;
	public static String ScalePositionWizardPage2_messageRangeNotValid;
	public static String ScalePositionWizardPage2_radioBtnBetweenFrets;
	public static String ScalePositionWizardPage2_radioBtnCagedShape;
	public static String ScalePositionWizardPage2_radioBtnThreeNotePerString;
	public static String ScalePositionWizardPage2_styleCircle;
	public static String ScalePositionWizardPage2_styleDiamond;
	public static String ScalePositionWizardPage2_styleSquare;
	public static String ScalePositionWizardPage2_styleTriangle;
	public static String ScalePositionWizardPage2_title;

	public static String ScaleSelectionWizardPage_actionDelete;
	public static String ScaleSelectionWizardPage_actionRename;
	public static String ScaleSelectionWizardPage_buttonCustomMap;
	public static String ScaleSelectionWizardPage_buttonCustomMapTooltip;
	public static String ScaleSelectionWizardPage_buttonResetIntervalMap;
	public static String ScaleSelectionWizardPage_dialogConfirmDeleteMessage;
	public static String ScaleSelectionWizardPage_dialogConfirmDeleteTitle;
	public static String ScaleSelectionWizardPage_dialogDeleteErrorMessage;
	public static String ScaleSelectionWizardPage_dialogDeleteErrorTitle;
	public static String ScaleSelectionWizardPage_dialogRenameErrorMessage;
	public static String ScaleSelectionWizardPage_dialogRenameErrorTitle;
	public static String ScaleSelectionWizardPage_dialogRenameMessage;
	public static String ScaleSelectionWizardPage_dialogRenameTitle;
	public static String ScaleSelectionWizardPage_dialogRenameValidationNameExistsMessage;
	public static String ScaleSelectionWizardPage_description;
	public static String ScaleSelectionWizardPage_labelInterval;
	public static String ScaleSelectionWizardPage_labelScale;
	public static String ScaleSelectionWizardPage_messageDuplicateScale;
	public static String ScaleSelectionWizardPage_messageIntervalsMatchExistingItem;
	public static String ScaleSelectionWizardPage_messageNoScaleSelected;
	public static String ScaleSelectionWizardPage_messageTooFewIntervalsSelected;
	public static String ScaleSelectionWizardPage_title;
}
