/*
 * Holds the plug-in's user-interface texts as public static String fields that Eclipse NLS fills
 * in once, when the class is initialized. The static block passes BUNDLE_NAME and this class to
 * NLS.initializeMessages, which gives each field the bundle value whose key equals the field name.
 */
package app.instrument.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Suppresses missing-javadoc warnings that each public field would otherwise raise.
 */
@SuppressWarnings("javadoc")
public class InstrumentsUiMessages extends NLS {
	/**
	 * Base name is this class's package name plus a decoded suffix, so it follows the package if
	 * the class moves.
	 */
	private static final String BUNDLE_NAME = InstrumentsUiMessages.class.getPackage().getName() + decode("");
	
	/**
	 * Each field name must match a bundle key exactly; if a field is renamed without its key, NLS
	 * fills that field with a missing-message text instead of the translation.
	 */
	public static String DeleteTuningHandler_cannotDeleteTuningsSillInUseInSingleDiagramMessage;
	public static String DeleteTuningHandler_cannotDeleteTuningsStillInUseInMultipleDiagramsMessage;
	public static String DeleteTuningHandler_deleteErrorMessageDefaultTuningSelected;
	public static String DeleteTuningHandler_deleteErrorMessageSelectionContainsDefaultTuning;
	public static String DeleteTuningHandler_deleteErrorTitle;
	public static String DeleteTuningHandler_deleteTuningErrorMessage;
	public static String DeleteTuningHandler_deleteTuningErrorTitle;
	public static String DeleteTuningHandler_messageCleanUpInstrument;
	public static String DeleteTuningHandler_confirmDeleteSelectedTuningsMessage;
	public static String DeleteTuningHandler_confirmDeleteSingleTuningMessage;
	public static String DeleteTuningHandler_confirmDeleteTuningsTitle;
	public static String DeleteTuningHandler_errorOccurredOnDeletion;
	public static String DeleteTuningHandler_errorOccurredOnDeletionMessage;
	public static String DeleteTuningHandler_errorOccurredOnDeletionTitle;
	public static String DeleteTuningHandler_messageCleanupCategories;
	public static String DeleteTuningHandler_messageCleanupInstruments;
	public static String DeleteTuningHandler_messageCleanupTuning;
	public static String DeleteTuningHandler_titleDeleteCategory;
	public static String DeleteTuningHandler_titleDeleteInstrument;

	/**
	 * Fields are grouped by the prefix before the underscore, and they stay non-final because NLS
	 * assigns them by reflection.
	 */
	public static String DiagramLocator_messageCouldNotCheckDiagram;

	public static String EditTuningWizard_messageErrorsTryingToReadDiagrams;
	public static String EditTuningWizard_messageProblemUpdatingTuning;
	public static String EditTuningWizard_titleEditTuningError;

	public static String InstrumentGalleryLabelProvider_library;
	public static String InstrumentLibraryView_columnTitleCategory;
	public static String InstrumentLibraryView_columnTitleImage;

	public static String NewInstrumentWizard_title;
	public static String NewInstrumentWizard_dialogMessageCouldNotCreateNewInstrument;
	public static String NewInstrumentWizard_dialogTitleErrorOnCreate;
	public static String NewInstrumentWizard_messageErrorOnDelete;

	public static String TunedInstrumentPage_titleNew;
	public static String TunedInstrumentPage_titleNewSpecificTuning;
	public static String TunedInstrumentPage_titleEdit;
	public static String TunedInstrumentPage_description;
	public static String TunedInstrumentPage_errorDuringValidation;
	public static String TunedInstrumentPage_groupTuning;
	public static String TunedInstrumentPage_labelTuningName;
	public static String TunedInstrumentPage_labelTuningDefinition;
	public static String TunedInstrumentPage_labelTuningDefinitionTooltip;
	public static String TunedInstrumentPage_validationNameMustBeEnteredForNewTuning;
	public static String TunedInstrumentPage_validationNameMustEnteredForTheTuning;
	public static String TunedInstrumentPage_validationNoteMissing;
	public static String TunedInstrumentPage_validationNotesMissing;
	public static String TunedInstrumentPage_validationThereAreStringsWithNoTuning;
	public static String TunedInstrumentPage_validationTuningMustBeUnique;
	public static String TunedInstrumentPage_validationTuningNotDefined;
	public static String TunedInstrumentPage_validationTuningNotUnique;

	/**
	 * Adding a message needs both a field here and a key of the same name in the bundle files.
	 */
	public static String StringedInstrumentCategoryPage_radioBtnAddToExisting;
	public static String StringedInstrumentCategoryPage_radioBtnCreateNewCategory;
	public static String StringedInstrumentCategoryPage_columnCategory;
	public static String StringedInstrumentCategoryPage_title;
	public static String StringedInstrumentCategoryPage_description;
	public static String StringedInstrumentCategoryPage_labelCategory;
	public static String StringedInstrumentCategoryPage_labelCategoryName;
	public static String StringedInstrumentCategoryPage_noCategoryNameSpecified;
	public static String StringedInstrumentCategoryPage_nameMustBeSpecfiedForCategory;
	public static String StringedInstrumentCategoryPage_noExistingCategorySelected;
	public static String StringedInstrumentCategoryPage_categoryMustBeSelected;

	public static String StringedInstrumentPage_columnName;
	public static String StringedInstrumentPage_columnStrings;
	public static String StringedInstrumentPage_title;
	public static String StringedInstrumentPage_description;
	public static String StringedInstrumentPage_labelName;
	public static String StringedInstrumentPage_labelStrings;
	public static String StringedInstrumentPage_labelInstrument;
	public static String StringedInstrumentPage_radioBtnAddToExisting;
	public static String StringedInstrumentPage_radioBtnCreateNewInstrument;
	public static String StringedInstrumentPage_nameMustBeSpecifiedForNewInstrument;
	public static String StringedInstrumentPage_numberOfStringMustBeBetween;
	public static String StringedInstrumentPage_anInstrumentMustBeSelected;
	public static String StringedInstrumentPage_addToExistingChosenButNoInstrumentSelected;
	public static String StringedInstrumentPage_noNameForNewInstrument;
	public static String StringedInstrumentPage_numberOfStringsNotValid;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, InstrumentsUiMessages.class);
	}

	/**
	 * Private because the class only holds static fields.
	 */
	private InstrumentsUiMessages() {
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();
		// Character i is XORed with the key at i modulo 5, and applying the same XOR again
		// restores it.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 93;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned so that equal results share one instance.
		return new String(chars).intern();
	}
}
