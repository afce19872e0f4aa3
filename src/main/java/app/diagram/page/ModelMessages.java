/*
 * Holds the page model's localized texts; when the class loads, NLS fills each public static
 * String field from the bundle named by BUNDLE_NAME.
 */
package app.diagram.page;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the page model.
 */
public class ModelMessages extends NLS {
	private static final String BUNDLE_NAME = "app.diagram.page.messages"; //$NON-NLS-1$

	public static String DiagramPage_trialLimitationFretboardCount;
	public static String ImageElement_imageLoadErrorTitle;
	public static String ImageElement_imageLoadErrorMessage;
	public static String ImageElement_imageTooLargeLoadErrorMessage;
	public static String ImageElement_fileDialogSelectImageText;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ModelMessages.class);
	}

	private ModelMessages() {
	}
}
