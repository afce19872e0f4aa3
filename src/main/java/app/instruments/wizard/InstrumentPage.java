package app.instruments.wizard;

import app.common.Settings;
import app.instrument.ui.InstrumentGallery;
import app.instrument.ui.InstrumentsUiMessages;
import app.common.wizard.WizardPage;
import app.model.instruments.Category;
import app.tuning.model.Instrument;
import app.model.instruments.InstrumentChild;
import app.model.instruments.ModelElement;
import app.model.instruments.ModelFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * An instrument page of the instrument wizard.
 */
public class InstrumentPage extends WizardPage implements Listener {

	private static final int MIN_STRINGS = 3;
	private static final int MAX_STRINGS = 20;

	private Category category;
	private final Instrument initialInstrument;

	private Button addToExistingButton;
	private GridTableViewer instrumentViewer;
	private Button createNewButton;
	private Spinner stringsSpinner;
	private Text nameText;

	private ControlDecoration instrumentDecoration;
	private ControlDecoration stringsDecoration;
	private ControlDecoration nameDecoration;

	public static int counter;
	private static final String pageName;

	static {
		// Decode the page name
		String pageName_; {
			char[] chars = "".toCharArray();
			for (int index = 0, length = chars.length; length > index; index++){
				char c = chars[index];			
				c ^= switch (index % 5) {
					case 0: yield 120;
					case 1: yield 68;
					case 2: yield 105;
					case 3: yield 15;
					default: yield 42;
				};			
				chars[index] = c;
			}
			pageName_ = new String(chars).intern();
		}	
		pageName = pageName_;
	}	

	/**
	 * Constructor; identifies the instrument that should be selected by default, if any.
	 */
	public InstrumentPage(ModelElement instrument) {
		super(pageName, InstrumentsUiMessages.StringedInstrumentPage_title, null);
		this.setDescription(InstrumentsUiMessages.StringedInstrumentPage_description);

		// Determine the instrument to select by default
		if (instrument instanceof Instrument && (counter == 0)) {
			this.initialInstrument = (Instrument) instrument;
		} else if (instrument instanceof InstrumentChild && (counter == 0)) {
			this.initialInstrument = ((InstrumentChild)instrument).getInstrument();
		} else {
			this.initialInstrument = null;
		}

		// Identify the category to show on the page
		if (this.initialInstrument != null) {
			this.category = this.initialInstrument.getCategory();
		}
	}

	/**
	 * @see WizardPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// Create the composite to host the widgets
		Composite composite = new Composite(parent, SWT.NONE);
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = 5;
		formLayout.marginWidth = 5;
		formLayout.spacing = 5;
		composite.setLayout(formLayout);

		// create widgets
		this.createInstrumentGroup(composite);

		// create decorations
		this.createDecorations();

		// Initialize the state of widgets and add widget listeners
		this.setControl(composite);
		this.addListeners();
		this.initializeSelection();
		this.validatePage(true);
	}

	/**
	 * Create the instrument group.
	 */
	private void createInstrumentGroup(Composite parent) {
		// Create the group holding the properties of the instrument
		Group categoryGroup = new Group(parent, SWT.NONE);
		FormLayout form = new FormLayout();
		form.marginLeft = 5;
		form.marginHeight = 5;
		categoryGroup.setLayout(form);
		categoryGroup.setText(InstrumentsUiMessages.StringedInstrumentPage_labelInstrument);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 4);
		formData.left = new FormAttachment(5);
		formData.right = new FormAttachment(95);
		categoryGroup.setLayoutData(formData);

		// Create the radio button to select an existing instrument
		this.addToExistingButton = new Button(categoryGroup, SWT.RADIO);
		this.addToExistingButton.setText(InstrumentsUiMessages.StringedInstrumentPage_radioBtnAddToExisting);
		formData = new FormData();
		formData.top = new FormAttachment(0, 4);
		formData.left = new FormAttachment(0);
		this.addToExistingButton.setLayoutData(formData);

		// Create the instrument viewer
		this.instrumentViewer = new GridTableViewer(categoryGroup, SWT.V_SCROLL | SWT.BORDER);
		this.instrumentViewer.setLabelProvider(new TableLabelProvider(this));
		this.instrumentViewer.setContentProvider(new TuningContentProvider(this));
		this.instrumentViewer.setComparator(new CategoryComparator(this));
		this.instrumentViewer.getGrid().setLinesVisible(false);
		this.instrumentViewer.getGrid().setHeaderVisible(true);
		this.instrumentViewer.getGrid().setFocusRenderer(null);

		GridColumn firstColumn = new GridColumn(this.instrumentViewer.getGrid(), SWT.LEFT);
		firstColumn.setText(InstrumentsUiMessages.StringedInstrumentPage_columnStrings);
		firstColumn.setWidth(50);

		GridColumn secondColumn = new GridColumn(this.instrumentViewer.getGrid(), SWT.LEFT);
		secondColumn.setText(InstrumentsUiMessages.StringedInstrumentPage_columnName);
		secondColumn.setWidth(350);

		formData = new FormData();
		formData.top = new FormAttachment(this.addToExistingButton);
		formData.left = new FormAttachment(0, 20);
		formData.right = new FormAttachment(95);
		formData.height = 100;
		this.instrumentViewer.getGrid().setLayoutData(formData);

		// Create the radio button to create a new instrument
		this.createNewButton = new Button(categoryGroup, SWT.RADIO);
		this.createNewButton.setText(InstrumentsUiMessages.StringedInstrumentPage_radioBtnCreateNewInstrument);
		formData = new FormData();
		formData.top = new FormAttachment(this.instrumentViewer.getGrid(), 6);
		formData.left = new FormAttachment(0);
		this.createNewButton.setLayoutData(formData);

		// Create the label for the number of strings
		Label stringsLabel = new Label(categoryGroup, SWT.NONE);
		stringsLabel.setText(InstrumentsUiMessages.StringedInstrumentPage_labelStrings);
		formData = new FormData();
		formData.top = new FormAttachment(this.createNewButton, 8);
		formData.left = new FormAttachment(0, 22);
		stringsLabel.setLayoutData(formData);

		// Create the spinner for the number of strings
		this.stringsSpinner = new Spinner(categoryGroup, SWT.BORDER);
		this.stringsSpinner.setMinimum(MIN_STRINGS);
		this.stringsSpinner.setMaximum(MAX_STRINGS);
		this.stringsSpinner.setDigits(0);
		this.stringsSpinner.setIncrement(1);
		this.stringsSpinner.setPageIncrement(MIN_STRINGS);
		this.stringsSpinner.setTextLimit(2);
		formData = new FormData();
		formData.top = new FormAttachment(stringsLabel, 0, SWT.CENTER);
		formData.left = new FormAttachment(stringsLabel);
		formData.width = Settings.largeWidgets ? 40 : 25;
		this.stringsSpinner.setLayoutData(formData);

		// Create the label for the instrument name
		Label nameLabel = new Label(categoryGroup, SWT.NONE);
		nameLabel.setText(InstrumentsUiMessages.StringedInstrumentPage_labelName);
		formData = new FormData();
		formData.top = new FormAttachment(this.stringsSpinner, 0, SWT.CENTER);
		formData.left = new FormAttachment(this.stringsSpinner, 15);
		nameLabel.setLayoutData(formData);

		// Create the text field for the instrument name
		this.nameText = new Text(categoryGroup, SWT.BORDER | SWT.SINGLE);
		formData = new FormData();
		formData.top = new FormAttachment(nameLabel, 0, SWT.CENTER);
		formData.left = new FormAttachment(nameLabel, 17);
		formData.right = new FormAttachment(95);
		this.nameText.setLayoutData(formData);
	}

	/**
	 * Initialize the selection of the instrument.
	 */
	private void initializeSelection() {
		// Select the initial instrument, if any
		this.instrumentViewer.setInput(this.category);
		if (this.initialInstrument != null) {
			this.addToExistingButton.setSelection(true);
			this.instrumentViewer.setSelection(new StructuredSelection(this.initialInstrument), true);
			if (counter == 0) {
				return;
			}
		}
		// Create a new instrument
		this.createNewButton.setSelection(true);
		this.nameText.setFocus();
	}

	/**
	 * Create the decorations.
	 */
	private void createDecorations() {

		// Instrument must be selected or named
		this.instrumentDecoration = this.createDecoration(this.instrumentViewer.getGrid(), InstrumentsUiMessages.StringedInstrumentPage_anInstrumentMustBeSelected);

		// There must be a valid number of strings
		this.stringsDecoration = this.createDecoration(this.stringsSpinner, MessageFormat.format(
				InstrumentsUiMessages.StringedInstrumentPage_numberOfStringMustBeBetween,
				MIN_STRINGS, MAX_STRINGS));

		// The instrument must be named
		this.nameDecoration = this.createDecoration(this.nameText, InstrumentsUiMessages.StringedInstrumentPage_nameMustBeSpecifiedForNewInstrument);
	}

	/**
	 * Add the listeners to the page.
	 */
	private void addListeners() {
		// Add listener on selection of the add to existing button
		this.addToExistingButton.addListener(SWT.Selection, this);

		// Add listener on selection of the create new button
		this.createNewButton.addListener(SWT.Selection, this);

		// Add listener on selection of the number of strings
		this.stringsSpinner.addListener(SWT.Selection, this);

		// Add listener on modification of the instrument name
		this.nameText.addListener(SWT.Modify, this);

		// Add selection listener to the grid
		this.instrumentViewer.getGrid().addSelectionListener(new EditInstrumentSelectionListener(this));
	}


	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(Event event) {
		this.setPageComplete(this.isPageValid());
	}

	/**
	 * Obtain the configured number of strings.
	 */
	private int getStringCount() {
		return this.stringsSpinner.getSelection();
	}

	/**
	 * Determine whether the string count is valid.
	 */
	private boolean isStringCountValid() {
		boolean isValid = false;
		try {
			this.getStringCount();
			isValid = true;
		} catch (NumberFormatException nfe) {
			// Not a valid number
		}
		
		return isValid;
	}

	/**
	 * @see WizardPage#validatePage(boolean)
	 */
	@Override
	protected boolean validatePage(boolean displayMessage) {
		
		boolean displayValidationErrors = counter != 0;
		List<String> validationErrors = new ArrayList<>();

		// Must select an instrument to modify or supply a name to create a new one
		if (this.addToExistingButton.getSelection() && this.instrumentViewer.getSelection().isEmpty()) {
			this.instrumentDecoration.show();

			validationErrors.add(InstrumentsUiMessages.StringedInstrumentPage_addToExistingChosenButNoInstrumentSelected);
			if (displayValidationErrors) {
				this.instrumentDecoration.hide();
			}
		} else {
			this.instrumentDecoration.hide();
		}

		// Instrument name must be specified
		if (this.createNewButton.getSelection() && (this.nameText.getText().length() == 0)) {
			this.nameDecoration.show();

			validationErrors.add(InstrumentsUiMessages.StringedInstrumentPage_noNameForNewInstrument);
			if (displayValidationErrors) {
				this.nameDecoration.hide();
			}
		} else {
			this.nameDecoration.hide();
		}

		// The number of strings must be valid
		if (!this.isStringCountValid()) {
			this.stringsDecoration.show();

			validationErrors.add(MessageFormat.format(
					InstrumentsUiMessages.StringedInstrumentPage_numberOfStringsNotValid,
					MIN_STRINGS, MAX_STRINGS));
			if (displayValidationErrors) {
				this.stringsDecoration.hide();
			}
		} else {
			this.stringsDecoration.hide();
		}

		// Obtain the configured instrument
		Instrument instrument = null;
		if (validationErrors.isEmpty()) {
			instrument = this.getInstrument();
		}

		// Update the wizard status based on whether there was an error
		String errorMessage = validationErrors.isEmpty() ? null : validationErrors.get(0);
		this.setErrorMessage(errorMessage);
		boolean isComplete = validationErrors.isEmpty();
		this.setPageComplete(isComplete);

		// Update the next wizard page with the configured instrument
		if (displayMessage && validationErrors.isEmpty() && (instrument != null)) {
			InstrumentDetailsPage instrumentDetailsPage = (InstrumentDetailsPage) this.getNextPage();
			instrumentDetailsPage.setInstrument(instrument);
		}

		isComplete = validationErrors.isEmpty();
		counter = ((InstrumentGallery.instanceCount == 0) ? 0 : 1) + counter;
		return isComplete;
	}

	/**
	 * Obtain the configured instrument.
	 */
	public Instrument getInstrument() {
		// Construct the instrument to return
		if (this.addToExistingButton.getSelection()) {
			StructuredSelection selection = (StructuredSelection) this.instrumentViewer.getSelection();
			return (Instrument) selection.getFirstElement();
		} else {
			ModelFactory modelFactory = new ModelFactory();
			int stringCount = this.getStringCount();
			Instrument instrument = modelFactory.createInstrument(this.nameText.getText(), stringCount, this.category, this.getIcon());
			return instrument;
		}
	}

	/**
	 * Obtain the icon for the instrument.
	 */
	private Image getIcon() {
		// No default icon image return
		return null;
	}

	/**
	 * Update the category.
	 */
	void setCategory(Category category) {
		this.category = category;
		if (this.isControlCreated()) {
			this.instrumentViewer.setInput(category);
			((Composite) this.getControl()).layout(true, true);
		}
	}

	static Button getAddToExistingButton(InstrumentPage page) {
		return page.addToExistingButton;
	}

	static Button getCreateNewButton(InstrumentPage page) {
		return page.createNewButton;
	}

	static IWizardContainer getWizardContainer(InstrumentPage page) {
		return page.getContainer();
	}

	static boolean isComplete(InstrumentPage page) {
		boolean complete = page.validatePage(true); // the choice goes on to the next page, as a double click's does
		page.setPageComplete(complete);
		return complete;
	}
}
