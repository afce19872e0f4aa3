/*
 * Defers handling of a hyperlink event: when run, it passes the stored event and the wizard
 * obtained from the stored page to ExpiredWizard.handleHyperlink.
 */
package app.trial;

import org.eclipse.ui.forms.events.HyperlinkEvent;

class HyperlinkRunnable implements Runnable {
	final ProductInformationPage page;
	private final HyperlinkEvent event;

	HyperlinkRunnable(ProductInformationPage pProductInformationPage,
			HyperlinkEvent pEvent) {
		page = pProductInformationPage;
		event = pEvent;
	}

	public void run() {
		 ExpiredWizard.handleHyperlink(ProductInformationPage.getWizard(page), event);
	}


}
