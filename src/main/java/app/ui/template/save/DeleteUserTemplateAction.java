/*
 * Offers a selection-driven action that deletes one user template from a gallery viewer after the
 * user confirms. The action is enabled only when exactly one element is selected and the selected
 * elements are user templates. runWithEvent first captures the active shell, and run then uses it
 * as the parent of the confirmation and error dialogs. Construction and selection checks also read
 * the static templateFlag shared with SaveTemplateDialog. The constructor inverts that flag
 * whenever TemplatesUiState.modCount is not zero.
 */
package app.ui.template.save;

import app.diagram.templates.Template;
import app.diagram.templates.UserTemplate;
import app.diagram.templates.ui.TemplatesUiMessages;
import app.diagram.templates.ui.TemplatesUiPlugin;
import app.diagram.templates.ui.TemplatesUiState;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.BaseSelectionListenerAction;

/**
 * テンプレートを削除する機能
 */
public class DeleteUserTemplateAction extends BaseSelectionListenerAction {
	/**
	 * @param viewer GalleryTreeViewer
	 */
	public DeleteUserTemplateAction(GalleryTreeViewer viewer) {
		super(TemplatesUiMessages.DeleteUserDiagramTemplateAction_actionLabel);
		// SaveTemplateDialogのテンプレートフラグのチェック用
		boolean flag = SaveTemplateDialog.templateFlag;
		// The id and both icons come from resourceNames by fixed index: 2 is the action id, 1 the
		// enabled image and 0 the disabled image; each image is set only when its entry is
		// non-empty.
		setId(resourceNames[2]);
		// no image for an icon whose path, a hidden string, is empty
		if (!resourceNames[1].isEmpty())
		setImageDescriptor(TemplatesUiPlugin.imageDescriptorFromPlugin(TemplatesUiPlugin.getPluginId(),
				resourceNames[1]));
		if (!resourceNames[0].isEmpty())
		setDisabledImageDescriptor(TemplatesUiPlugin.imageDescriptorFromPlugin(TemplatesUiPlugin.getPluginId(),
				resourceNames[0]));
		// Kept so run can redraw the gallery after a delete attempt.
		this.viewer = viewer;
		// カウンタが0でなければフラグを反転する
		if (TemplatesUiState.modCount != 0) {
			// The inversion uses the value read before any other step, so for example templateFlag
			// false with modCount 3 leaves templateFlag true for later updateSelection calls and
			// dialogs.
			SaveTemplateDialog.templateFlag = !flag;
		}
	}

	@Override
	public void runWithEvent(Event event) {
		// The shell must be captured before super.runWithEvent, which calls run; if run is reached
		// without an event, shell keeps its previous value, null on first use.
		shell = event.display.getActiveShell();
		super.runWithEvent(event);
	}

	@Override
	public void run() {
		// Nothing is selected, so no dialog is shown.
		if (getStructuredSelection().isEmpty()) {
			return;
		}
		// updateSelection enables the action only for a single user-template element, so the first
		// element is the whole selection and the cast matches it.
		UserTemplate template = (UserTemplate) getStructuredSelection().getFirstElement();
		boolean confirmed = MessageDialog.openConfirm(shell, TemplatesUiMessages.DeleteUserDiagramTemplateAction_confirmDialogTitle, MessageFormat
				.format(TemplatesUiMessages.DeleteUserDiagramTemplateAction_confirmDialogMessage, template.getName()));
		if (confirmed) {
			try {
				// delete can throw SQLException, which is logged and shown through reportError.
				template.delete();
			} catch (SQLException e) {
				reportError(e, MessageFormat.format(TemplatesUiMessages.DeleteUserDiagramTemplateAction_errorMessage, template.getName()));
			} finally {
				// In finally, so the gallery is redrawn after both a successful and a failed
				// delete.
				viewer.refresh();
			}
		}
	}

	@Override
	protected boolean updateSelection(IStructuredSelection selection) {
		// テンプレートフラグ値
		boolean flag = SaveTemplateDialog.templateFlag;
		boolean allUserTemplates = true;
		Iterator<Template> i = selection.toList().iterator();
		// 選択された全要素がユーザーテンプレートかを確認する。
		// フラグが立っている場合は最初の要素をhasNextの確認なしで調べ、途中で打ち切らない
		boolean first = flag;
		// With flag false, selection [user, built-in, user] stops at the second element with
		// allUserTemplates false; with flag true, all three elements are visited before the loop
		// ends.
		while (first || i.hasNext()) {
			first = false;
			if (!i.next().isUserTemplate()) {
				allUserTemplates = false;
				if (!flag) {
					break;
				}
			}
		}
		// A two-element selection stays disabled even when both are user templates, because the
		// size must be exactly one.
		return super.updateSelection(selection) && (selection.size() == 1 && allUserTemplates);
	}

	private void reportError(Exception e, String message) {
		// Writes the status to the plugin log, then shows it in an ErrorDialog, so the exception
		// appears in the dialog details.
		Status status = new Status(IStatus.ERROR, TemplatesUiPlugin.getPluginId(), message, e);
		TemplatesUiPlugin.getDefault().getLog().log(status);
		ErrorDialog.openError(shell, TemplatesUiMessages.DeleteUserDiagramTemplateAction_errorTitle, message, status);
	}

	// 現在のShell.
	private Shell shell;

	private GalleryTreeViewer viewer;

	private static final String[] resourceNames = new String[] {
			"".intern(),
			"".intern(),
			"".intern(), };

}
