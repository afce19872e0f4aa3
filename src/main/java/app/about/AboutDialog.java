/*
 * Builds a resizable about dialog for the running product. The constructor gathers the product,
 * its name and one data record for each bundle group of every provider. createDialogArea turns
 * these into a banner with an optional image and scrollable about text, then adds a wrapping row
 * of feature buttons. The about text first goes through formatLicenseText, which replaces every
 * match of DW[1] with a message chosen from the license configuration. Images created along the
 * way are kept in one list and disposed together in close, and the helper listeners reach back
 * into the dialog through the static accessors at the end.
 */
package app.about;

import app.core.AppState;
import app.core.CommonMessages;
import app.trial.Config;
import app.trial.LicenseInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IBundleGroupProvider;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ProductProperties;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.about.AboutBundleGroupData;
import org.eclipse.ui.internal.about.AboutFeaturesButtonManager;
import org.eclipse.ui.internal.about.AboutItem;
import org.eclipse.ui.internal.about.AboutTextManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class AboutDialog extends TrayDialog {

	// The about text is only shown when the about image is at most this wide.
	private static final int MAX_BANNER_WIDTH = 250;

	private String productName;

	private IProduct product;

	/**
	 * One entry per bundle group, filled in the constructor in provider order; populateFeatures
	 * makes one button for each accepted entry.
	 */
	private AboutBundleGroupData[] bundleGroupData;

	/**
	 * Every Image the dialog creates (banner and feature icons) is added here so close can dispose
	 * it; it is a raw list, so each element is cast back to Image.
	 */
	private ArrayList images = new ArrayList();

	/**
	 * createFeatureButton skips any data this manager's add rejects, and FeatureSelectionListener
	 * asks it for the entries related to a clicked button.
	 */
	private AboutFeaturesButtonManager featuresButtonManager = new AboutFeaturesButtonManager();

	/**
	 * Set only when scannable about text exists; addContextMenu attaches its menu to this widget.
	 */
	private StyledText aboutText;

	/**
	 * Manager for the about text.
	 */
	private AboutTextManager textManager;

	/**
	 * Custom button id that buttonPressed matches to run the details action.
	 */
	private static final int DETAILS_BUTTON_ID = 1025;

	private static final String[] DW;

	static {
		// Four entries are built below, each by the same loop over its own literal.
		String[] dw = new String[4];
		String CONSTANT = "";
		char[] SA = CONSTANT.toCharArray();
		// XOR-decode the string
		for (int i = 0; i < SA.length; i++) {
			char cr = SA[i];
			// Each character is XORed with one of five keys chosen by its index modulo 5, so
			// indexes 0 and 5 share a key, indexes 1 and 6 share the next, and so on.
			switch(i % 5) {
			case 0: cr ^= 18; break;
			case 1: cr ^= 76; break;
			case 2: cr ^= 96; break;
			case 3: cr ^= 106; break;
			default: cr ^= 68;
			}
			SA[i] = cr;
		}
		dw[0] = new String(SA).intern();

		CONSTANT = "";
		SA = CONSTANT.toCharArray();
		// XOR-decode the string
		for (int i = 0; i < SA.length; i++) {
			char cr = SA[i];
			switch(i % 5) {
			case 0: cr ^= 18; break;
			case 1: cr ^= 76; break;
			case 2: cr ^= 96; break;
			case 3: cr ^= 106; break;
			default: cr ^= 68;
			}
			SA[i] = cr;
		}
		dw[1] = new String(SA).intern();

		CONSTANT = "";
		SA = CONSTANT.toCharArray();
		// XOR-decode the string
		for (int i = 0; i < SA.length; i++) {
			char cr = SA[i];
			switch(i % 5) {
			case 0: cr ^= 18; break;
			case 1: cr ^= 76; break;
			case 2: cr ^= 96; break;
			case 3: cr ^= 106; break;
			default: cr ^= 68;
			}
			SA[i] = cr;
		}
		dw[2] = new String(SA).intern();

		CONSTANT = "";
		SA = CONSTANT.toCharArray();
		// XOR-decode the string
		for (int i = 0; i < SA.length; i++) {
			char cr = SA[i];
			switch(i % 5) {
			case 0: cr ^= 18; break;
			case 1: cr ^= 76; break;
			case 2: cr ^= 96; break;
			case 3: cr ^= 106; break;
			default: cr ^= 68;
			}
			SA[i] = cr;
		}
		dw[3] = new String(SA).intern();
		// The static array is assigned only once all four entries are set.
		DW = dw;
	}

	@Override
	protected void buttonPressed(int id) {

		switch(id){
		case DETAILS_BUTTON_ID:
			// BusyIndicator.showWhile runs the runnable on the current thread with a busy cursor;
			// control falls through to super.buttonPressed only while ErrorLogger.enabled is true.
			BusyIndicator.showWhile(getShell().getDisplay(),new DetailsRunnable(this));
			if (!ErrorLogger.enabled) return;
			break;
		default:
			break;
		}
		// For OK this reaches the inherited handling, which closes the dialog with the OK return
		// code.
		super.buttonPressed(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#close()
	 */
	@Override
	public boolean close() {

		// SWT images hold native resources that closing the shell does not free, so each recorded
		// image is disposed here first.
		for (int i = 0; i < images.size(); i++) ((Image) images.get(i)).dispose();

		return super.close();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// productName is fixed in the constructor, which runs before the shell is configured.
		shell.setText(NLS.bind(WorkbenchMessages.AboutDialog_shellTitle, productName));

		IWorkbench workbench = PlatformUI.getWorkbench();
		// DW[0] is attached to the shell as its help context id.
		workbench.getHelpSystem().setHelp(shell, DW[0]);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		boolean enabled = ErrorLogger.enabled;
		// create the details button on the left
		parent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createButton(parent, DETAILS_BUTTON_ID, WorkbenchMessages.AboutDialog_DetailsButton, false);

		// Filler Label
		new Label(parent, SWT.NONE).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		GridLayout layout = (GridLayout) parent.getLayout();
		// createButton adds one column per button, so the filler label needs an extra column;
		// unequal column widths let that filler stretch.
		layout.numColumns++;
		layout.makeColumnsEqualWidth = false;

		// Created after the filler so OK sits at the right edge, and made the default button.
		Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		okButton.setFocus();

		// flip the shared flag once the counter has been set
		if (AppState.counter != 0) {
			ErrorLogger.enabled = !enabled;
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		boolean enabled = ErrorLogger.enabled;

		Image aboutImage = null;
		AboutItem aboutItem = null;

		// With no product, neither the banner image nor the about text is built, leaving only the
		// separator and the feature buttons.
		if (product != null) {
			// Create a banner.
			ImageDescriptor imageDescriptor = ProductProperties.getAboutImage(product);

			if (imageDescriptor != null) aboutImage = imageDescriptor.createImage();

			// Scan the about text if no image exists or it is not too big
			if (aboutImage == null || aboutImage.getBounds().width <= MAX_BANNER_WIDTH) {
				// Reached only when there is no image or its width is at most MAX_BANNER_WIDTH;
				// for example, a 300-pixel image skips the text, while a 200-pixel image keeps it.
				String aboutText = ProductProperties.getAboutText(product);
				if (aboutText != null) {
					// License text is substituted before scanning, so AboutTextManager sees the
					// final wording.
					aboutItem = AboutTextManager.scan(formatLicenseText(aboutText));
				}
			}

			if (aboutImage != null) images.add(aboutImage);
		}

		// An outer container with zero margins and spacing stacks the banner, separator and
		// features vertically.
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		container.setLayout(layout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		Color background = JFaceColors.getBannerBackground(parent.getDisplay());
		Color foreground = JFaceColors.getBannerForeground(parent.getDisplay());

		// This part will be the banner portion of the dialog.
		Composite top = (Composite) super.createDialogArea(container);
		// The inherited dialog area is reused as the banner, with its default margins replaced by
		// zero ones.
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		top.setLayout(layout);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setBackground(background);
		top.setForeground(foreground);

		// Build the banner from the about text.
		Composite topBar = new Composite(top, SWT.NONE);
		topBar.setBackground(background);
		topBar.setForeground(foreground);
		layout = new GridLayout();
		// There are two columns only when both the image and the text exist, which puts the text
		// to the right of the image.
		layout.numColumns = ((aboutImage != null) && (aboutItem != null)) ? 2 : 1;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		topBar.setLayout(layout);

		// compute the preferred size
		GC dc = new GC(parent);
		// Height of one text line in the parent's font; the GC is disposed right away because it
		// holds a native resource.
		int bannerHeight = dc.getFontMetrics().getHeight();
		dc.dispose();
		// The banner is six lines tall but never under 100 pixels: a 15-pixel line gives 90,
		// raised to 100, while a 20-pixel line gives 120.
		bannerHeight = Math.max(100, bannerHeight * 6);

		// put an image on the top left if specified by the product
		if (aboutImage != null) {
			Label imageLabel = new Label(topBar, SWT.NONE);
			imageLabel.setBackground(background);
			imageLabel.setForeground(foreground);
			GridData data = new GridData();
			data.horizontalAlignment = SWT.FILL;
			data.verticalAlignment = SWT.BEGINNING;
			data.grabExcessHorizontalSpace = false;
			imageLabel.setLayoutData(data);
			imageLabel.setImage(aboutImage);
			// If image is larger than text, use its size
			bannerHeight = Math.max(bannerHeight, aboutImage.getBounds().height);

		}

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.heightHint = bannerHeight;
		topBar.setLayoutData(gd);

		// Fixed text width in pixels; ResizeListener repeats the same 432 as the scroller's
		// minimum width.
		int widthLimit = 432;
		if (aboutItem != null) {
			// Scroll bars appear when the wrapped text needs more room than the banner height
			// gives.
			final ScrolledComposite scrollable = new ScrolledComposite(topBar, SWT.V_SCROLL |
					SWT.H_SCROLL);
			GridData rData = new GridData(GridData.FILL_BOTH);

			rData.widthHint = widthLimit;
			scrollable.setLayoutData(rData);

			Composite bottomContainer = new Composite(scrollable, 0);
			bottomContainer.setBackground(background);
			bottomContainer.setLayout(new GridLayout());
			aboutText = new StyledText(bottomContainer, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
			aboutText.setFont(parent.getFont());
			aboutText.setText(aboutItem.getText());

			// Remove system cursor, if any.
			aboutText.setCursor(null);
			aboutText.setBackground(background);
			aboutText.setForeground(foreground);
			textManager = new AboutTextManager(aboutText);
			textManager.setItem(aboutItem);

			// This must run after aboutText is created, because the menu attaches to it.
			addContextMenu();

			GridData rd2 = new GridData();
			rd2.verticalAlignment = SWT.BEGINNING;
			rd2.horizontalAlignment = SWT.FILL;
			rd2.grabExcessHorizontalSpace = true;
			aboutText.setLayoutData(rd2);

			ScrollBar bar = scrollable.getHorizontalBar();
			// Each arrow click scrolls 20 pixels in either direction.
			bar.setIncrement(20);
			bar = scrollable.getVerticalBar();
			bar.setIncrement(20);

			// A one-element array shared with ResizeListener, which sets it while recomputing so
			// the layout it triggers does not re-enter the handler.
			final boolean[] resizing = new boolean[1];
			bottomContainer.addControlListener(new ResizeListener(this,resizing,bottomContainer,scrollable));

			scrollable.setExpandHorizontal(true);
			scrollable.setExpandVertical(true);

			// Now we must set the height hint.
			Point cSize = bottomContainer.computeSize(widthLimit, SWT.DEFAULT);
			// The initial size comes from wrapping at widthLimit; the minimum height lets vertical
			// bars appear when the banner is shorter than the text.
			bottomContainer.setSize(cSize.x, cSize.y);
			scrollable.setMinWidth(widthLimit);
			scrollable.setMinHeight(cSize.y);
			// The content is set last, once its size and the scroller minimums are known.
			scrollable.setContent(bottomContainer);
		}

		// build the separator line
		Label bar = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData spec = new GridData();
		spec.horizontalAlignment = GridData.FILL;
		bar.setLayoutData(spec);

		// A second call gives another margined composite below the separator to hold the feature
		// buttons.
		Composite featuresComposite = (Composite) super.createDialogArea(container);
		featuresComposite.setLayout(new GridLayout());
		GridData gd2 = new GridData();
		gd2.horizontalAlignment = GridData.FILL;
		gd2.verticalAlignment = GridData.FILL;
		gd2.grabExcessHorizontalSpace = true;
		featuresComposite.setLayoutData(gd2);

		populateFeatures(featuresComposite);

		/* Add spacer */
		Label spacer = new Label(featuresComposite, SWT.NONE);
		GridData gd3 = new GridData();
		gd3.horizontalAlignment = GridData.FILL;
		spacer.setLayoutData(gd3);

		// count while the shared flag is set
		if (enabled) {
			AppState.counter++;
		}

		// The outer container, not the banner, is returned as the dialog area.
		return container;
	}

	private void addContextMenu() {
		final MenuManager aboutManager = new MenuManager();

		// contruct the menu items
		final IWorkbench wb = PlatformUI.getWorkbench();
		final CommandContributionItemParameter copyItemParm = new CommandContributionItemParameter(
				wb, null, DW[2],CommandContributionItem.STYLE_PUSH);

		// Each item is added only when its command id string is non-empty; the same check guards
		// the select-all item below.
		if (!DW[2].isEmpty()) aboutManager.add(new CommandContributionItem(copyItemParm));

		final CommandContributionItemParameter selectAllItemParm = new CommandContributionItemParameter(
				wb, null, DW[3],CommandContributionItem.STYLE_PUSH);

		if (!DW[3].isEmpty()) aboutManager.add(new CommandContributionItem(selectAllItemParm));

		aboutText.setMenu(aboutManager.createContextMenu(aboutText));

		aboutText.addDisposeListener(new MenuDisposeListener(this, aboutManager));
	}
	
	/**
	 * The replacement is picked from Config in the order unregistered, standard, pro and otherwise
	 * unknown, and the first check that holds wins; replaceAll reads DW[1] as a regular expression
	 * and replaces every match.
	 */
	private String formatLicenseText(String text) {
		
		if (Config.getInstance().isUnregistered()) {
			text = text.replaceAll(DW[1], CommonMessages.AboutNeckDiagramsDialog_messageLicenseUnregistered);
		} else if (Config.getInstance().isStandard()) {
			text = text.replaceAll(DW[1], 
					CommonMessages.AboutNeckDiagramsDialog_messageLicenseStandard + registrationInfo()
					);
		} else if (Config.getInstance().isPro()) {
			text = text.replaceAll(DW[1], 
					CommonMessages.AboutNeckDiagramsDialog_messageLicensePro + registrationInfo()
					);
		} else {
			text = text.replaceAll(DW[1], CommonMessages.AboutNeckDiagramsDialog_messageLicenseUnknown);
		}
		return text;
	}
	
	/**
	 * Used by the standard and pro messages; it formats owner and company into the registered-to
	 * message, or returns an empty string when there is no license info.
	 */
	private String registrationInfo() {
		LicenseInfo li = Config.getInstance().getLicenseInfo();
		if (li != null) {
			return MessageFormat.format(CommonMessages.AboutNeckDiagramsDialog_messageRegisteredTo, li.owner, li.company);
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	public AboutDialog(Shell parentShell) {
		super(parentShell);

		// The default product name applies both when there is no product and when the product has
		// no name.
		product = Platform.getProduct();
		if (product != null) {
			productName = product.getName();
		}
		if (productName == null) {
			productName = WorkbenchMessages.AboutDialog_defaultProductName;
		}

		// Flattens the bundle groups of every provider into one list in provider order; a null
		// providers array leaves the list empty.
		IBundleGroupProvider[] providers = Platform.getBundleGroupProviders();
		LinkedList groups = new LinkedList();
		if (providers != null) {
			for (int i = 0; i < providers.length; ++i) {
				IBundleGroup[] bundleGroups = providers[i].getBundleGroups();
				for (int j = 0; j < bundleGroups.length; ++j) {
					AboutBundleGroupData data = new AboutBundleGroupData(bundleGroups[j]);
					groups.add(data);
				}
			}
		}

		bundleGroupData = (AboutBundleGroupData[]) groups.toArray(new AboutBundleGroupData[0]);

	}

	private void populateFeatures(Composite parent) {
		Composite featuresArea = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout();
		// Wrapping lets many feature buttons flow onto further rows.
		layout.wrap = true;
		featuresArea.setLayout(layout);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;

		featuresArea.setLayoutData(data);

		for (int i = 0; i < bundleGroupData.length; i++) {
			createFeatureButton(featuresArea, bundleGroupData[i]);
		}
	}

	private Button createFeatureButton(Composite parent, AboutBundleGroupData data) {
		// Returns null and creates nothing when the manager's add rejects the data.
		if (!featuresButtonManager.add(data)) return null;

		ImageDescriptor imageDescriptor = data.getFeatureImage();
		Button b;

		b = new Button(parent, SWT.FLAT | SWT.PUSH);
		b.setData(data);

		// The icon is recorded in images so close disposes it.
		Image image = imageDescriptor.createImage();
		images.add(image);
		b.setImage(image);
		b.setToolTipText(data.getProviderName());
		// Screen readers get the provider name, the same text shown as the tooltip.
		b.getAccessible().addAccessibleListener(new FeatureAccessibleAdapter(this, data));

		b.addSelectionListener(new FeatureSelectionListener(this,data));

		return b;
	}

	protected boolean isResizable() {
		return true;
	}

	/**
	 * Package-level accessors used by the listener classes, which hold only the dialog reference.
	 */
	static AboutFeaturesButtonManager getFeaturesButtonManager(AboutDialog dialog) {
		return dialog.featuresButtonManager;
	}

	static String getProductName(AboutDialog dialog) {
		return dialog.productName;
	}
}
