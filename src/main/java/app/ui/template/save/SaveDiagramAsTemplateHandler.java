/*
 * Saves the diagram selected in the active part as a user template, in two phases. execute stores
 * the event and posts thumbnail rendering to the display thread through ThumbnailRunnable, which
 * hands this handler to the renderer as the callback. The renderer then calls saveTemplate with a
 * status and the image. On an OK status the method shows SaveTemplateDialog, and if the user
 * confirms it adds the template to the store under the entered name. The stored event is shared
 * between the phases and supplies the shell for every dialog, so saveTemplate and reportError rely
 * on execute having run first.
 */
package app.ui.template.save;

import app.diagram.graphics.thumbnail.ThumbnailCallback;
import app.diagram.graphics.thumbnail.ThumbnailRenderer;
import app.diagram.DiagramFile;
import app.diagram.templates.TemplateManager;
import app.diagram.templates.ui.TemplatesUiMessages;
import app.diagram.templates.ui.TemplatesUiPlugin;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Acts both as the command handler and as the thumbnail callback, so the same instance carries the
 * event from execute into saveTemplate.
 */
public class SaveDiagramAsTemplateHandler extends AbstractHandler implements ThumbnailCallback<DiagramFile> {
	/**
	 * 選択された図のテンプレート保存処理を開始します。
	 * 
	 * @param ev 発生したイベント
	 * @return 常にnull
	 */
	@Override
	public Object execute(ExecutionEvent ev) throws ExecutionException {
		// Stored because saveTemplate and reportError run later and need the active shell from
		// this event.
		event = ev;
		// 選択されたファイル
		DiagramFile selectedFile = (DiagramFile) ((IStructuredSelection) HandlerUtil.getActiveSite(event).getSelectionProvider().getSelection()).getFirstElement();
		try {
			// Only failures while building and posting the renderer reach this catch; rendering
			// runs later through asyncExec, so errors thrown then are not caught here.
			renderThumbnail(selectedFile);
		} catch (Exception e) {
			reportError(e, MessageFormat.format(TemplatesUiMessages.SaveDiagramAsTemplateHandler_errorCreatingThumbnail, selectedFile.getName()));
		}
		// AbstractHandler results are unused by this command, hence always null.
		return null;
	}

	/**
	 * サムネイルを作成します。
	 * 
	 * @param file DiagramFile
	 * @throws CoreException 入出力失敗をラップする例外で発生する場合がある
	 * @throws IOException 入出力異常により発生
	 */
	private void renderThumbnail(DiagramFile file) throws IOException, CoreException {
		ThumbnailRenderer renderer = new ThumbnailRenderer(file.getName(), file.getFile(), file);
		// A fixed thumbnail size, not derived from the diagram.
		renderer.setSize(48, 83);
		// サムネイル作成して保存
		Display.getDefault().asyncExec(new ThumbnailRunnable(this, renderer));
	}

	/**
	 * @see ThumbnailCallback#saveTemplate(IStatus, Object, Image, boolean)
	 * @param status サムネイルの作成ステータス
	 * @param file 保存対象の図ファイル
	 * @param thumbnail 保存対象イメージ
	 */
	@Override
	public void saveTemplate(IStatus status, DiagramFile file, Image thumbnail, boolean isUserTemplate) {
		// A status that is not OK ends the save silently, with no dialog and no error report.
		if (status.isOK()) {
			// 対話設定したダイアログを表示
			SaveTemplateDialog saveDialog = new SaveTemplateDialog(HandlerUtil.getActiveShell(event), thumbnail, file.getName());
			// Cancelling the dialog discards the thumbnail without storing anything.
			if (Window.OK == saveDialog.open()) {
				// The name is read after the dialog closes, so edits made through
				// TextModifyListener are used; each checked failure below maps to its own message.
				try {
					// データ挿入
					TemplateManager.getDefault().getTemplateStore().addTemplate(saveDialog.getTemplateName(), file.getFile(), thumbnail, 4);
				} catch (SQLException e) {
					reportError(e, MessageFormat.format(TemplatesUiMessages.SaveDiagramAsTemplateHandler_errorSavingTemplateToDb, file.getName()));
				} catch (CoreException e) {
					reportError(e, MessageFormat.format(TemplatesUiMessages.SaveDiagramAsTemplateHandler_errorReadingDiagram, file.getName()));
				} catch (IOException e) {
					reportError(e, MessageFormat.format(TemplatesUiMessages.SaveDiagramAsTemplateHandler_errorLoadingDiagram, file.getName()));
				}
			}
		}
	}

	private void reportError(Exception e, String message) {
		// Uses the shell of the stored event, so it depends on execute having set event.
		Status status = new Status(IStatus.ERROR, TemplatesUiPlugin.getPluginId(), message, e);
		TemplatesUiPlugin.getDefault().getLog().log(status);
		ErrorDialog.openError(HandlerUtil.getActiveShell(event), TemplatesUiMessages.SaveDiagramAsTemplateHandler_errorDialogTitle, message, status);
	}

	// the event that is passed in to execute()
	private ExecutionEvent event;

}
