/*
 * Keeps the save dialog's OK button and template name in step with the name field on every edit.
 */
package app.ui.template.save;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class TextModifyListener implements ModifyListener {
	/**
	 * Whitespace-only text counts as empty after trimming, so "  " disables OK and sets the name
	 * to null, while "  Flow " enables OK and stores "Flow".
	 */
	TextModifyListener(SaveTemplateDialog dialog, Text text) {
		this.dialog = dialog;
		this.text = text;
	}

	/**
	 * 変更が加わった場合の処理
	 * 
	 * @param ev 発生したイベント
	 * @see ModifyListener#modifyText
	 */
	@Override
	public void modifyText(ModifyEvent ev) {
		// テキストが空でないかどうかを判定
		boolean notEmpty = (text.getText().trim().length() > 0);
		// OKボタンの有効状態を設定
		SaveTemplateDialog.getButton(dialog, IDialogConstants.OK_ID).setEnabled(notEmpty);
		// テンプレート名を設定（空であればnull）
		SaveTemplateDialog.setTemplateName(dialog, notEmpty ? text.getText().trim() : null);
	}

	/**
	 * ダイアログ
	 */
	final SaveTemplateDialog dialog;
	// template name text field
	private final Text text;
}
