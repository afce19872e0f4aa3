/*
 * Lets the user pick a template category, a template from it, and a page format. createControl
 * builds a category table, a gallery of templates and a read-only format combo with a size label,
 * and attaches selection listeners. It then fills the table from the registry's template sets and
 * selects the root category. The page is complete whenever the gallery's first selected element is
 * a DiagramTemplate; handleEvent recomputes this, and applyFormat calls it after changing the
 * format. Package-level static accessors let other classes of this package read and set the
 * viewers, the size label and the current, previous and custom formats.
 */
package app.diagram.templates.ui;

import app.diagram.core.PageSetupFactory;
import app.diagram.format.PageFormat;
import app.diagram.model.Page;
import app.diagram.page.DiagramPage;
import app.diagram.templates.DiagramTemplate;
import app.diagram.templates.TemplateRegistry;
import app.ui.template.save.DeleteUserTemplateAction;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The page of the new diagram wizard: the categories (all, then each template set), the templates of the chosen
 * category with their thumbnails, and the page size (hidden for templates with a page of their own). The context
 * menu of a user template deletes it.
 */
public class DiagramTemplatesPage extends WizardPage implements Listener {

	public static int status = 0;

	/**
	 * Category table, filled with the registry's template sets at the end of createControl.
	 */
	private TableViewer categoryViewer;

	/**
	 * Template gallery; its first selected element decides completeness, getPageFormat and the
	 * delete action.
	 */
	private GalleryTreeViewer treeViewer;

	/**
	 * Read-only combo over PageFormat.getFormats(), first showing currentFormat.
	 */
	private ComboViewer formatViewer;

	private Label sizeField;

	/**
	 * Listens to the gallery's selection and is the one item the context menu gets from
	 * fillContextMenu.
	 */
	private DeleteUserTemplateAction deleteAction;

	/** The format chosen. */
	private PageFormat currentFormat = Page.getDefaultFormat();

	/** The format chosen before the current one. */
	private PageFormat previousFormat;

	/** The custom size entered last. */
	private PageFormat customFormat;

	public DiagramTemplatesPage() {
		super(DiagramTemplatesPage.class.getName());
		setTitle(TemplatesUiMessages.NewDiagramPageWizard_title);
		setDescription(TemplatesUiMessages.DiagramTemplatesPage_description);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns: categories on the left, templates on the right, and the size area below
		// spanning both.
		GridLayoutFactory.fillDefaults().numColumns(2).margins(5, 5).applyTo(composite);

		CategoryContentProvider categories = new CategoryContentProvider();
		categoryViewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE);
		categoryViewer.setContentProvider(categories);
		categoryViewer.setLabelProvider(new CategoryLabelProvider());
		categoryViewer.setComparator(new TemplateViewerComparator());
		GridDataFactory.fillDefaults().grab(false, true).hint(140, 320).applyTo(categoryViewer.getControl());

		treeViewer = new GalleryTreeViewer(composite, SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER);
		treeViewer.setContentProvider(new TemplateTreeContentProvider());
		treeViewer.setLabelProvider(new TemplateLabelProvider());
		treeViewer.setComparator(new TemplateViewerComparator());
		GridDataFactory.fillDefaults().grab(true, true).hint(420, 320).applyTo(treeViewer.getControl());

		Composite sizeArea = new Composite(composite, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(3).applyTo(sizeArea);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(sizeArea);
		new Label(sizeArea, SWT.NONE).setText(TemplatesUiMessages.DiagramTemplatesPage_labelPageSize);
		formatViewer = new ComboViewer(sizeArea, SWT.READ_ONLY);
		formatViewer.setContentProvider(ArrayContentProvider.getInstance());
		formatViewer.setLabelProvider(new TagLabelProvider(this));
		formatViewer.setComparator(new DefaultFirstComparator(this));
		// The input is set before the selection, since a selection only matches elements already
		// in the input.
		formatViewer.setInput(PageFormat.getFormats());
		formatViewer.setSelection(new StructuredSelection(currentFormat));
		sizeField = new Label(sizeArea, SWT.NONE);
		// Shows the default format's size until something changes the label.
		sizeField.setText(currentFormat.getSizeText());
		GridDataFactory.fillDefaults().grab(true, false).applyTo(sizeField);

		// The listeners are attached before the categories are loaded, so selecting the root
		// category below reaches them just like a user's choice.
		categoryViewer.addSelectionChangedListener(new SelectionInputListener(this));
		treeViewer.addSelectionChangedListener(new TemplateDetailsListener(this));
		treeViewer.addSelectionChangedListener(new ContentRefreshListener(this));
		formatViewer.addSelectionChangedListener(new TemplateSelectionListener(this));

		deleteAction = new DeleteUserTemplateAction(treeViewer);
		treeViewer.addSelectionChangedListener(deleteAction);
		MenuManager menu = new MenuManager();
		// The menu is emptied before each showing, so its listener has to add the items again
		// every time it opens.
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(new TemplateMenuListener(this));
		treeViewer.getControl().setMenu(menu.createContextMenu(treeViewer.getControl()));

		// getInstance does not initialise the registry, and getTemplateSets reads its catalog, so
		// initialize must already have run (the wizard's addPages does this).
		categoryViewer.setInput(TemplateRegistry.getInstance().getTemplateSets());
		categoryViewer.setSelection(new StructuredSelection(categories.getRootCategory()));
		setControl(composite);
		// Sets the starting completeness from whatever the gallery has selected now; the event
		// argument is not used, so null is fine.
		handleEvent(null);
	}

	/**
	 * Updates whether the page is complete: it is when a template is chosen.
	 */
	public void handleEvent(Event event) {
		setPageComplete(getSelectedDiagramTemplate() != null);
	}

	void fillContextMenu(IMenuManager manager) {
		manager.add(deleteAction);
	}

	/**
	 * Returns the template chosen, or null.
	 */
	public DiagramTemplate getSelectedDiagramTemplate() {
		// Only the first element counts; anything that is not a DiagramTemplate, or an empty
		// selection, gives null.
		Object selected = ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
		return selected instanceof DiagramTemplate ? (DiagramTemplate) selected : null;
	}

	/**
	 * Returns the page format chosen, or the page of a template that brings its own.
	 */
	public PageFormat getPageFormat() {
		DiagramTemplate template = getSelectedDiagramTemplate();
		// With no template, or one without a page of its own, the format from the combo applies.
		if (template == null || !template.hasFixedPageSize()) {
			return currentFormat;
		}
		// a template saved from a diagram brings its page: the format chosen where it is of that size
		Dimension size = ((editor.diagram.DiagramPage) template.getDiagram().getPages().get(0)).getSize();
		// Assumes the template's diagram has at least one page. Sizes are compared as DiagramPage
		// derives them from the chosen setup: if the first page matches that size, currentFormat
		// is kept; any other size gives a new format built from the page's pixel size.
		return new DiagramPage(currentFormat.setup).getSize().equals(size) ? currentFormat
			: new PageFormat(new PageSetupFactory().fromPixels(size));
	}

	static StructuredViewer getTreeViewer(DiagramTemplatesPage page) {
		return page.treeViewer;
	}

	/**
	 * Returns the format combo, not the gallery.
	 */
	static StructuredViewer getTemplateViewer(DiagramTemplatesPage page) {
		return page.formatViewer;
	}

	static Label getSizeField(DiagramTemplatesPage page) {
		return page.sizeField;
	}

	/**
	 * Returns previousFormat, the format chosen before the current one.
	 */
	static PageFormat getSelectedTemplate(DiagramTemplatesPage page) {
		return page.previousFormat;
	}

	static void setSelectedTemplate(DiagramTemplatesPage page, PageFormat format) {
		page.previousFormat = format;
	}

	static PageFormat getCurrentFormat(DiagramTemplatesPage page) {
		return page.currentFormat;
	}

	static void setCurrentFormat(DiagramTemplatesPage page, PageFormat format) {
		page.currentFormat = format;
	}

	static void setCustomFormat(DiagramTemplatesPage page, PageFormat format) {
		page.customFormat = format;
	}

	/**
	 * Makes <code>format</code> the format of the new diagram.
	 */
	static void applyFormat(DiagramTemplatesPage page, PageFormat format) {
		// Updates only the field and completeness; the combo and the size label are left as they
		// are.
		page.currentFormat = format;
		page.handleEvent(null);
	}

}
