package app.instruments.wizard;

import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.viewers.CategoryLabelProvider;
import app.common.wizard.WizardPage;
import app.model.instruments.Category;
import app.tuning.model.CategoryRepository;
import app.model.instruments.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The instrument category page of the instrument wizard.
 */
public class CategoryPage extends WizardPage implements Listener {

	private final Category initialCategory;

	private Button addToExistingButton;
	private GridTableViewer categoryViewer;
	private Button createNewButton;
	private Text nameText;

	private ControlDecoration categoryDecoration;
	private ControlDecoration nameDecoration;

	private static final String pageName;

	static {
		// Decode the page name
		String nameTo; {
			char[] chars = "".toCharArray();
			for (int index = 0, length = chars.length; length > index; index++){
				char c = chars[index];			
				c ^= switch (index % 5) {
					case 0: yield 22;
					case 1: yield 20;
					case 2: yield 126;
					case 3: yield 79;
					default: yield 61;
				};			
				chars[index] = c;
			}
			nameTo = new String(chars).intern();
		}	
		pageName = nameTo;
	}	

	/**
	 * Constructor; identifies the instrument category that should be selected by default, if any.
	 */
	public CategoryPage(Category initialCategory) {
		super(pageName, InstrumentsUiMessages.StringedInstrumentCategoryPage_title, null);
		this.setDescription(InstrumentsUiMessages.StringedInstrumentCategoryPage_description);
		this.initialCategory = initialCategory;
	}

	/**
	 * @see WizardPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// create the composite to hold the widgets
		Composite composite = new Composite(parent, SWT.NONE);
		FormLayout form = new FormLayout();
		form.marginHeight = 5;
		form.marginWidth = 5;
		form.spacing = 5;
		composite.setLayout(form);

		// create widgets
		this.createCategoryGroup(composite);

		// create decorations
		this.createDecorations();

		// Initialize the state of widgets and add widget listeners
		this.setControl(composite);
		this.addListeners();
		this.initializeSelection();
		this.validatePage(true);
	}

	/**
	 * Create the category group.
	 */
	private void createCategoryGroup(Composite parent) {
		// Create the group holding the properties of the category
		Group categoryGroup = new Group(parent, SWT.NONE);
		FormLayout form = new FormLayout();
		form.marginLeft = 5;
		form.marginHeight = 5;
		categoryGroup.setLayout(form);
		categoryGroup.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_labelCategory);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 4);
		formData.left = new FormAttachment(5);
		formData.right = new FormAttachment(90);
		categoryGroup.setLayoutData(formData);

		// Create the radio button to add the instrument to an existing category
		addToExistingButton = new Button(categoryGroup, SWT.RADIO);
		addToExistingButton.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_radioBtnAddToExisting);
		formData = new FormData();
		formData.top = new FormAttachment(0, 4);
		formData.left = new FormAttachment(0);
		addToExistingButton.setLayoutData(formData);

		// Create the grid viewer
		categoryViewer = new GridTableViewer(categoryGroup, SWT.V_SCROLL | SWT.BORDER);
		categoryViewer.setContentProvider(new ElementContentProvider(this));
		categoryViewer.setComparator(new ViewerComparator());
		categoryViewer.getGrid().setLinesVisible(false);
		categoryViewer.getGrid().setFocusRenderer(null);

		// Create the category column
		GridViewerColumn firstColumn = new GridViewerColumn(categoryViewer, SWT.LEFT);
		firstColumn.getColumn().setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_columnCategory);
		firstColumn.getColumn().setWidth(165);

		// Create the second column
		GridViewerColumn secondColumn = new GridViewerColumn(categoryViewer, SWT.LEFT);
		secondColumn.getColumn().setWidth(100);

		// Specify the label provider
		categoryViewer.setLabelProvider(new CategoryLabelProvider());

		// Specify the input of the category viewer
		CategoryRepository modelRepository = CategoryRepository.getInstance();
		categoryViewer.setInput(modelRepository);

		formData = new FormData();
		formData.top = new FormAttachment(addToExistingButton);
		formData.left = new FormAttachment(0, 20);
		formData.right = new FormAttachment(95);
		formData.height = 155;
		categoryViewer.getGrid().setLayoutData(formData);

		// Create the radio button to create a new category
		createNewButton = new Button(categoryGroup, SWT.RADIO);
		createNewButton.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_radioBtnCreateNewCategory);
		formData = new FormData();
		formData.top = new FormAttachment(categoryViewer.getGrid(), 6);
		formData.left = new FormAttachment(0);
		createNewButton.setLayoutData(formData);

		// Create the label for the category name
		Label nameLabel = new Label(categoryGroup, SWT.NONE);
		nameLabel.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_labelCategoryName);
		formData = new FormData();
		formData.top = new FormAttachment(createNewButton, 8);
		formData.left = new FormAttachment(6);
		nameLabel.setLayoutData(formData);

		// Create the text field for the category name
		nameText = new Text(categoryGroup, SWT.BORDER | SWT.SINGLE);
		formData = new FormData();
		formData.top = new FormAttachment(nameLabel, 0, SWT.CENTER);
		formData.left = new FormAttachment(nameLabel, 17);
		formData.right = new FormAttachment(70);
		nameText.setLayoutData(formData);
	}

	/**
	 * Initialize the selection of the category to add an instrument to.
	 */
	private void initializeSelection() {
		if (this.initialCategory != null) {
			// Select the initial category
			this.addToExistingButton.setSelection(true);
			this.categoryViewer.setSelection(new StructuredSelection(this.initialCategory), true);

			// Reveal the selection asynchronously
			Display display = this.categoryViewer.getControl().getDisplay();
			display.asyncExec(new RevealRunnable(this));
			if (InstrumentPage.counter == 0) {
				return;
			}
		}
		// Create a new category
		this.createNewButton.setSelection(true);
		this.nameText.setFocus();
	}

	/**
	 * Create the decorations.
	 */
	private void createDecorations() {

		this.categoryDecoration = this.createDecoration(this.categoryViewer.getGrid(), InstrumentsUiMessages.StringedInstrumentCategoryPage_categoryMustBeSelected);

		this.nameDecoration = this.createDecoration(this.nameText, InstrumentsUiMessages.StringedInstrumentCategoryPage_nameMustBeSpecfiedForCategory);

	}

	/**
	 * Add the listeners to the page.
	 */
	private void addListeners() {
		// Add listener on selection of the add to existing button
		this.addToExistingButton.addListener(SWT.Selection, this);

		// Add listener on selection of a category
		this.categoryViewer.getGrid().addListener(SWT.Selection, this);

		// Add listener on selection of the create new button
		this.createNewButton.addListener(SWT.Selection, this);

		// Add listener on modification of the category name
		this.nameText.addListener(SWT.Modify, this);

		// Add selection listener to the grid
		this.categoryViewer.getGrid().addSelectionListener(new NewInstrumentSelectionListener(this));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(Event event) {
		this.setPageComplete(this.isPageValid());
	}

	/**
	 * @see WizardPage#validatePage(boolean)
	 */
	@Override
	protected boolean validatePage(boolean displayMessage) {
		boolean displayValidationErrors = InstrumentPage.counter != 0;

		List<String> validationErrors = new ArrayList<>();
		
		// Must select or create a category
		if (this.addToExistingButton.getSelection() && this.categoryViewer.getSelection().isEmpty()) {
			this.categoryDecoration.show();

			validationErrors.add(InstrumentsUiMessages.StringedInstrumentCategoryPage_noExistingCategorySelected);
			if (displayValidationErrors) {
				this.categoryDecoration.hide();
			}
		} else {
			this.categoryDecoration.hide();
		}

		// Category name must be specified
		if (this.createNewButton.getSelection() && (this.nameText.getText().length() == 0)) {
			this.nameDecoration.show();

			validationErrors.add(InstrumentsUiMessages.StringedInstrumentCategoryPage_noCategoryNameSpecified);
			if (displayValidationErrors) {
				this.nameDecoration.hide();
			}
		} else {
			this.nameDecoration.hide();
		}

		// Obtain the configured instrument category
		Category category = null;
		if (validationErrors.isEmpty()) {
			category = this.getCategory();
		}

		// Update the wizard status based on whether there was an error
		this.setErrorMessage(validationErrors.isEmpty() ? null : validationErrors.get(0));
		this.setPageComplete(validationErrors.isEmpty());

		// Update the next wizard page with the selected instrument category
		if (displayMessage && validationErrors.isEmpty() && (category != null)) {
			InstrumentPage instrumentPage = (InstrumentPage) this.getNextPage();
			instrumentPage.setCategory(category);
		}

		return validationErrors.isEmpty();
	}

	/**
	 * Obtain the instrument category image.
	 */
	private Image getIcon() {
		// Current implementation has no default icon image
		return null;
	}

	/**
	 * Obtain the configured category.
	 */
	public Category getCategory() {
		if (this.addToExistingButton.getSelection()) {
			return (Category) ((StructuredSelection) this.categoryViewer.getSelection()).getFirstElement();
		}

		// Create the instrument category
		ModelFactory modelFactory = new ModelFactory();
		Category category = modelFactory.createCategory(this.nameText.getText(), this.getIcon());
		return category;
	}

	static Button getAddToExistingButton(CategoryPage page) {
		return page.addToExistingButton;
	}

	static Button getCreateNewButton(CategoryPage page) {
		return page.createNewButton;
	}

	static IWizardContainer getWizardContainer(CategoryPage page) {
		return page.getContainer();
	}

	static boolean isComplete(CategoryPage page) {
		boolean complete = page.validatePage(true); // the choice goes on to the next page, as a double click's does
		page.setPageComplete(complete);
		return complete;
	}

	static GridTableViewer getCategoryViewer(CategoryPage page) {
		return page.categoryViewer;
	}

	static Category getInitialCategory(CategoryPage page) {
		return page.initialCategory;
	}
}
