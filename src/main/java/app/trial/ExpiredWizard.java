package app.trial;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;

import app.core.CommonMessages;

/**
 * The wizard for an expired trial: product information with links, and the licence code entry. Its pages own an
 * image, the image's font and a forms toolkit, which are disposed with their controls. The code that checks a licence
 * code is not in the project, so the wizard registers nothing and cannot finish; it can only be cancelled.
 */
public class ExpiredWizard extends Wizard {
	private Image image;
	private Font imageFont;
	private FormToolkit toolkit;

	public ExpiredWizard() {
		setWindowTitle(CommonMessages.TrialExpiredDialog_title);
	}

	@Override
	public boolean canFinish() {
		return false;
	}

	@Override
	public boolean performFinish() {
		return false;
	}

	/** Brings the buttons up to date after an edit of an entry field. */
	void validate() {
		if (getContainer() != null) {
			getContainer().updateButtons();
		}
	}

	/** Opens the link's address in the system's browser. */
	static void handleHyperlink(ExpiredWizard wizard, HyperlinkEvent event) {
		Object href = event.getHref();
		if (href != null) {
			Program.launch(href.toString());
		}
	}

	static Image getImage(ExpiredWizard wizard) {
		return wizard.image;
	}

	static void setImage(ExpiredWizard wizard, Image image) {
		wizard.image = image;
	}

	static Font getImageFont(ExpiredWizard wizard) {
		return wizard.imageFont;
	}

	static void setImageFont(ExpiredWizard wizard, Font font) {
		wizard.imageFont = font;
	}

	static FormToolkit getToolkit(ExpiredWizard wizard) {
		return wizard.toolkit;
	}

	static void setToolkit(ExpiredWizard wizard, FormToolkit toolkit) {
		wizard.toolkit = toolkit;
	}
}
