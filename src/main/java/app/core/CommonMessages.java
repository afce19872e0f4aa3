/*
 * Holds the user-visible message strings as public static fields that Eclipse NLS fills in when
 * the class is first loaded. The first static block builds the bundle base name from this class's
 * package name plus a suffix recovered from a character table. The second static block then hands
 * that name and this class to NLS.initializeMessages. NLS reads the properties bundle and assigns
 * each value to the field whose name matches its key. The two blocks run in source order, so the
 * name is always ready before the bundle is loaded.
 */
package app.core;

import org.eclipse.osgi.util.NLS;

/**
 * Localized messages
 */
public class CommonMessages extends NLS {
	/**
	 * Base name of the properties bundle, assigned exactly once in the first static block and read
	 * by the second; a blank final with no initializer, so every path through the first block must
	 * assign it.
	 */
	private static final String BUNDLE_NAME;									
	/**
	 * NLS matches each public static String field to a bundle key by exact name, so renaming a
	 * field without renaming its key in the properties file breaks that match.
	 */
	public static String AboutNeckDiagramsDialog_messageLicensePro;
	public static String AboutNeckDiagramsDialog_messageLicenseStandard;
	public static String AboutNeckDiagramsDialog_messageLicenseUnknown;
	public static String AboutNeckDiagramsDialog_messageLicenseUnregistered;
	public static String AboutNeckDiagramsDialog_messageRegisteredTo;
	public static String BuyNowDialog_buttonBuy;
	public static String BuyNowDialog_buttonCancel;
	public static String BuyNowDialog_textBottom;
	public static String BuyNowDialog_textTop;
	public static String CommandUtil_dialogRunCommandErrorMessage;
	public static String CommandUtil_dialogRunCommandErrorTitle;
	public static String CommonText_websiteDownloadURL;
	public static String ItemSelectionWidgetBuilder_buttonDeselectAll;
	public static String ItemSelectionWidgetBuilder_buttonDown;
	public static String ItemSelectionWidgetBuilder_buttonEnd;
	public static String ItemSelectionWidgetBuilder_buttonSelectAll;
	public static String ItemSelectionWidgetBuilder_buttonTop;
	public static String ItemSelectionWidgetBuilder_buttonUp;
	public static String ItemSelectionWidgetBuilder_messageNothingSelected;
	public static String KSADialog_transactionDeclinedMessage;
	public static String KSADialog_transactionSuccessButLicenseNotFound;
	public static String KSADialog_transactionSuccessButNoResultMessage;
	public static String KrmDialog_dialogApprovalRequiredMessage;
	public static String KrmDialog_dialogApprovalRequiredTitle;
	public static String KrmDialog_dialogConnectionProblemMessage;
	public static String KrmDialog_dialogConnectionProblemTitle;
	public static String KrmDialog_dialogDuplicateTransactionMessage;
	public static String KrmDialog_dialogErrorMessage;
	public static String KrmDialog_dialogErrorTitle;
	public static String KrmDialog_dialogProblemCompletingTransactionCardChargedMessage;
	public static String KrmDialog_dialogProblemCompletingTransactionCardChargedUnknownMessage;
	public static String KrmDialog_dialogProblemCompletingTransactionCardNotChargedMessage;
	public static String KrmDialog_dialogPurchaseErrorTitle;
	public static String KrmDialog_dialogPurchaseFailedTitle;
	public static String KrmDialog_dialogRegistrationErrorMessage;
	public static String KrmDialog_dialogRegistrationErrorTitle;
	public static String KrmDialog_dialogRegistrationSuccessfulMessage;
	public static String KrmDialog_dialogRegistrationSuccessfulTitle;
	public static String KrmDialog_dialogTransationDeniedMessage;
	public static String KrmDialog_dialogUnlockErrorMessage;
	public static String KrmDialog_dialogUnlockErrorTitle;
	public static String NagDialog_buttonContinueTrial;
	public static String NagDialog_title;
	public static String PromotionalDialog_backupDiscCheckbox;
	public static String PromotionalDialog_backupDiscTellMeMoreLink;
	public static String PromotionalDialog_backupDiscTellMeMoreLinkURL;
	public static String PromotionalDialog_defaultMessage;
	public static String PromotionalDialog_windowTitle;
	public static String RegistrationDialog_bottomText;
	public static String RegistrationDialog_buttonUnlock;
	public static String RegistrationDialog_dialogAttemptToUpgradeWithNoExistingStandardLicenseMessage;
	public static String RegistrationDialog_dialogRegistrationErrorTitle;
	public static String RegistrationDialog_dialogRegistrationFailedMessage;
	public static String RegistrationDialog_dialogRegistrationFailedMessageTooManyAttempts;
	public static String RegistrationDialog_dialogRegistrationSuccessful;
	public static String RegistrationDialog_dialogRegistrationSuccessfulTitle;
	public static String RegistrationDialog_infoPopupLicenseTextPastedIn;
	public static String RegistrationDialog_labelLicenseCode;
	public static String RegistrationDialog_topText;
	public static String RegistrationDialog_windowTitle;
	public static String TrialExpiredDialog_buttonExit;
	public static String TrialExpiredDialog_message;
	public static String TrialExpiredDialog_title;
	public static String UpgradeDialog_buttonUnlock;
	public static String UpgradeDialog_dialogErrorMessage;
	public static String UpgradeDialog_dialogErrorTtile;
	public static String UpgradeDialog_dialogRegistrationFailedMessage;
	public static String UpgradeDialog_dialogRegistrationFailedMessageAddendum;
	public static String UpgradeDialog_dialogRegistrationFailedTitle;
	public static String UpgradeDialog_dialogRegistrationSuccessfulMessage;
	public static String UpgradeDialog_dialogRegistrationSuccessfulTitle;
	public static String UpgradeDialog_header;
	public static String UpgradeDialog_labelLicenseCode;
	public static String UpgradeDialog_mainMessage;
	public static String UpgradeDialog_title;
	public static String FileNameValidator_errorFileNameAlreadyExists;
	public static String EditorUtils_dialogSaveEditorsMessage;
	public static String EditorUtils_dialogSaveEditorsTitle;
	public static String ProjectNameValidator_messageNameExists;
	public static String FolderNameValidator_messageNameExists;
	public static String PageSize_custom;
	public static String CustomPageSizeDialog_groupUnits;
	public static String CustomPageSizeDialog_labelHeight;
	public static String CustomPageSizeDialog_labelWidth;
	public static String CustomPageSizeDialog_title;
	static {
		// Starts with the package name, "app.core", so the bundle sits beside this class and the
		// decoded suffix is appended after it.
		StringBuilder builder = new StringBuilder(CommonMessages.class.getPackage().getName());
		// Decode the bundle name suffix
		char[] chars = "".toCharArray();for (int i = 0, length = chars.length; i < length; ++i) {
// The key cycles through five values by index modulo 5; for example index 7 gives 7 % 5 = 2 and
// uses 61, and index 10 wraps back to 112.
int key;
switch (i % 5) {
case 0:key = 112;break;
case 1:key = 127;break;
case 2:key = 61;break;
case 3:key = 114;break;
default:key = 39;
}
// XOR with the same key sequence is its own inverse, so one pass restores each character in place.
chars[i] = (char) (chars[i] ^ key);
    }
// Interning returns the canonical pooled instance for equal text.
builder.append(new String(chars).intern());
		// Concatenates the package prefix and the suffix into the final bundle base name.
		BUNDLE_NAME = builder.toString();
	}

	/**
	 * Private so no instances are made; callers read the static fields directly.
	 */
	private CommonMessages() {}
	
	static {
		// Must stay after the block that assigns BUNDLE_NAME, because static initializers run in
		// source order and moving this call earlier would pass a null name.
		NLS.initializeMessages(BUNDLE_NAME, CommonMessages.class);
	}
}
