package app.diagram.templates.ui;

import app.diagram.format.PageFormat;
import app.diagram.model.DiagramReader;
import app.diagram.resources.ui.handlers.NewDiagramHandler;
import app.diagram.templates.TemplateManager;
import editor.diagram.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The new diagram wizard: choose a template and a page size. Started from File &gt; New it creates the diagram
 * laid out as the template says in the selected library folder and opens it; started by a handler it only keeps
 * the chosen template's data ({@link #getTemplateData()}) for the handler.
 */
public class TemplateSelectionWizard extends Wizard implements INewWizard {

	private DiagramTemplatesPage page;

	private IWorkbench workbench;

	private IStructuredSelection selection;

	private String templateData;

	private PageFormat pageFormat;

	public TemplateSelectionWizard() {
		setWindowTitle(TemplatesUiMessages.NewDiagramPageWizard_title);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
	}

	@Override
	public void addPages() {
		TemplateManager.getDefault().getTemplateStore().initialize();
		page = new DiagramTemplatesPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		templateData = page.getSelectedDiagramTemplate().getTemplateData();
		pageFormat = page.getPageFormat();
		if (workbench == null) {
			return true;
		}
		try {
			NewDiagramHandler.createAndOpen(workbench.getActiveWorkbenchWindow(),
				NewDiagramHandler.getContainerPath(selection), page.getSelectedDiagramTemplate().getName(),
				(Diagram) new DiagramReader().read(templateData), pageFormat);
			return true;
		} catch (Exception | LinkageError e) {
			TemplatesUiPlugin.getDefault().getLog().log(
				new Status(IStatus.ERROR, TemplatesUiPlugin.getPluginId(), String.valueOf(e.getMessage()), e));
			page.setErrorMessage(String.valueOf(e));
			return false;
		}
	}

	/**
	 * Returns the data of the template chosen, for {@link DiagramReader#read(String)}; null before finishing.
	 */
	public String getTemplateData() {
		return templateData;
	}

	/**
	 * Returns the page format chosen; null before finishing.
	 */
	public PageFormat getPageFormat() {
		return pageFormat;
	}

}
