/*
 * A dialog that shows the thumbnail, a prompt and a single-line field prefilled with the template
 * name, so the user can edit the name before saving. The message area is built directly in the
 * parent composite. TextModifyListener keeps templateName and the OK button in step with the field
 * through the package-level static helpers. The public static templateFlag is shared with
 * DeleteUserTemplateAction. While it is set, each build of the message area increments
 * TemplatesUiState.modCount, which the action's constructor tests before inverting the flag.
 */
package app.ui.template.save;

import app.diagram.templates.ui.TemplatesUiMessages;
import app.diagram.templates.ui.TemplatesUiState;

import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SaveTemplateDialog extends IconAndMessageDialog {
	/**
	 * コンストラクタ
	 * 
	 * @param parentShell 親のシェル
	 * @param image イメージ
	 * @param name テンプレート名
	 */
	public SaveTemplateDialog(Shell parentShell, Image image, String name) {
		super(parentShell);
		this.image = image;
		templateName = name;
		// message is the inherited IconAndMessageDialog field, set here so createMessageArea finds
		// it.
		message = TemplatesUiMessages.SaveDiagramAsTemplateDialog_promptMessage;
	}

	@Override
	protected Image getImage() {
		// A null thumbnail means no image label is created.
		return image;
	}

	public String getTemplateName() {
		// Holds the constructor's name until the field is edited; after that it holds the trimmed
		// text, or null while the field is blank.
		return templateName;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(TemplatesUiMessages.SaveDiagramAsTemplateDialog_1);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// メッセージ領域をそのまま親に作成する
		createMessageArea(parent);
		// Returning the parent means image, message and field share its grid layout instead of a
		// nested composite.
		return parent;
	}

	@Override
	protected Control createMessageArea(Composite composite) {
		// テンプレートフラグ
		boolean flag = templateFlag;

		// イメージのnullチェック
		Image image = getImage();
		if (image != null) {
			imageLabel = new Label(composite, SWT.NULL);
			// Transparent pixels of the thumbnail take the label's background colour.
			image.setBackground(imageLabel.getBackground());
			imageLabel.setImage(image);
			// The image spans two rows so the message and the text field sit beside it.
			GridDataFactory.fillDefaults().align(SWT.CENTER, SWT.BEGINNING).span(1, 2).applyTo(imageLabel);
		}
		// メッセージラベルの設定部分
		if (message != null) {
			messageLabel = new Label(composite, getMessageLabelStyle());
			messageLabel.setText(message);
			// 200 horizontal dialog units are converted to pixels for the width, and -1 leaves the
			// height to be computed.
			GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).hint(convertHorizontalDLUsToPixels(WIDTH_HINT),
					-1).applyTo(messageLabel);
		}
		// テキストフィールド設定
		Text text = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// Set before the listener is added, so the initial name does not trigger it.
		text.setText(templateName);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).indent(0, 10).applyTo(text);
		// テキスト変更時の処理
		text.addModifyListener(new TextModifyListener(this, text));
		// Uses the flag read when the method began; for example modCount 0 becomes 1 after one
		// build with the flag set.
		if (flag) {
			int modCount = TemplatesUiState.modCount;
			modCount++;
			TemplatesUiState.modCount = modCount;
		}
		return composite;
	}

	/**
	 * 指定IDのボタンを返す
	 * 
	 * @param dialog ダイアログ
	 * @param id ボタンID
	 * @return ボタン
	 */
	static Button getButton(SaveTemplateDialog dialog, int id) {
		// A static bridge to the protected getButton, so the listener in this package can reach
		// the OK button.
		return dialog.getButton(id);
	}

	/**
	 * テンプレート名を設定
	 * 
	 * @param dialog ダイアログ
	 * @param name テンプレート名
	 */
	static void setTemplateName(SaveTemplateDialog dialog, String name) {
		dialog.templateName = name;
	}

	// the thumbnail image
	private final Image image;

	// テンプレート名
	private String templateName;

	/** Message width hint in horizontal dialog units. */
	private static final int WIDTH_HINT = 200;
	/**
	 * 状態フラグ
	 */
	public static boolean templateFlag=false;

}
