package scale.wizard;

import app.core.common.ui.BaseWizardPage;
import app.core.generator.ScaleRecordSet;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The page that holds the options of the scale to apply, and the name it is
 * saved under.
 */
public abstract class ScaleNameHolderPage extends BaseWizardPage {
	/** The name typed on the name page. */
	protected String scaleName;

	protected ScaleNameHolderPage(String pageName, String title, ImageDescriptor image) {
		super(pageName, title, image);
	}

	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}

	/** The scale to apply, as chosen. */
	public abstract ScaleRecordSet getRecordSet();

	/** Called when the wizard finishes. */
	public abstract void finish();

	public abstract boolean isClearExisting();

	/** The first fret of the range. */
	public abstract int getStart();

	/** The last fret of the range. */
	public abstract int getEnd();

	/** The root note. */
	public abstract Object getDefaultValue();

	public abstract boolean isSetValue();

	/** The title to give the fretboards. */
	public abstract Object getValue();

	public abstract boolean isAdjustRange();
}
