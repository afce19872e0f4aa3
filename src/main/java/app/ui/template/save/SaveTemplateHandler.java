/*
 * Creates a new diagram from a template picked in a wizard. execute initializes the template
 * store, opens TemplateSelectionWizard in a TemplateWizardDialog, and on OK reads the template
 * data into a Diagram and keeps its page format. It then delegates to NewDiagramHandler.execute,
 * and getSavedTemplate and getPageFormat expose the values stored just before that call. Both
 * fields change only after OK, so a cancelled wizard leaves their previous values, null before
 * first use.
 */
package app.ui.template.save;

import editor.diagram.Diagram;
import app.diagram.format.PageFormat;
import app.diagram.model.DiagramReader;
import app.diagram.resources.ui.handlers.NewDiagramHandler;
import app.diagram.templates.TemplateManager;
import app.diagram.templates.ui.TemplateSelectionWizard;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class SaveTemplateHandler extends NewDiagramHandler {
	/**
	 * ウィザードで選択されたテンプレートから読み込んだ図を返します。
	 * 
	 * @return Diagram
	 */
	protected Diagram getSavedTemplate() {
		return savedTemplate;
	}

	@Override
	public void execute(IWorkbenchWindow window, ExecutionEvent event, IPath path)
			throws ExecutionException {
		// The store is initialized on every run, before the wizard is built.
		TemplateManager.getDefault().getTemplateStore().initialize();
		TemplateSelectionWizard model = new TemplateSelectionWizard();
		WizardDialog dialog = new TemplateWizardDialog(this, window.getShell(), model);
		dialog.setHelpAvailable(true);
		if (WizardDialog.OK == dialog.open()) {
			// パラメータで場所が指定されていればそちらを使う
			String location = event.getParameter(parameterName);
			// Both fields are assigned before super.execute so they are ready for anything it
			// calls.
			savedTemplate = (Diagram) new DiagramReader().read(model.getTemplateData());
			pageFormat = model.getPageFormat();
			// A location parameter on the event replaces the path passed in.
			super.execute(window, event, location == null ? path : new Path(location));
		}
	}

	@Override
	protected PageFormat getPageFormat() {
		return pageFormat;
	}

	private Diagram savedTemplate;

	private PageFormat pageFormat;

	private static final String parameterName ="".intern();
}
