/*
 * Dialog for editing a short label in a single-line text box. editNoteLabel opens it with the old
 * label and returns the typed text after OK, or null after cancel. A TextModifyListener bound to
 * the dialog is attached to the box. The package-level revalidate lets outside code run
 * updateOkButton, which disables OK while the text is longer than MAX_LABEL_LENGTH.
 */
package editor.actions;

import app.editor.EditorMessages;
import editor.commands.ElementCommand;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("javadoc")
public class NoteMarkerLabelDialog extends Dialog {
	
	public static String editNoteLabel(Shell parent, String oldNoteLabel) {
		
		NoteMarkerLabelDialog dialog = new NoteMarkerLabelDialog(parent, oldNoteLabel);
		if(dialog.open() == OK) { return dialog.getLabel(); }
		return null;
	}
	
	/* fields */
	
	private String label;
	
	private Text textBox;
	
	/**
	 * This limit is also written into the description shown below the box.
	 */
	private static final int MAX_LABEL_LENGTH = 3;
	
	/* life cycle */
	
	public NoteMarkerLabelDialog(final Shell parentShell, final String oldLabel) {
		
		super(parentShell);
		// A null old label becomes "" because SWT's Text.setText rejects null.
		this.label = oldLabel != null ? oldLabel : "";
		
	}
	
	public String getLabel() {
		
		return this.label;
		
	}
	
	/* Dialog */
	
	@Override
	protected void configureShell(final Shell newShell) {
		
		super.configureShell(newShell);
		newShell.setText(EditorMessages.SetCustomNoteMarkerLabelDialog_title);
		
	}
	
	@Override
	protected void okPressed() {
		
		// The text is read before super.okPressed() disposes the widget.
		label = textBox.getText();
		super.okPressed();
		
	}
	
	@Override
	protected Control createDialogArea(final Composite parent) {
		
		int flag = EditorSettings.flag;
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setFont(parent.getFont());
		
		Composite cCustomeNoteMarkerLabel = new Composite(composite, SWT.NONE);
		cCustomeNoteMarkerLabel.setLayout(GridLayoutFactory.swtDefaults().numColumns(3).create());
		
		Label lHeader = new Label(cCustomeNoteMarkerLabel, SWT.NONE);
		lHeader.setText(EditorMessages.SetCustomNoteMarkerLabelDialog_labelHeader);
		// Spanning all three columns gives the header a row to itself.
		GridDataFactory.swtDefaults().span(3, 1).applyTo(lHeader);
		
		Label lTextBox = new Label(cCustomeNoteMarkerLabel, SWT.NONE);
		lTextBox.setText(EditorMessages.SetCustomNoteMarkerLabelDialog_labelForTextBox);
		GridDataFactory.swtDefaults().indent(0, 5).applyTo(lTextBox);
		
		textBox = new Text(cCustomeNoteMarkerLabel, SWT.BORDER | SWT.SINGLE);
		textBox.setText(label);
		// hint(50, -1) asks for a preferred width of 50 pixels and leaves the height at
		// SWT.DEFAULT, which is -1.
		GridDataFactory.swtDefaults().hint(50, -1).indent(0, 5).applyTo(textBox);
		textBox.addModifyListener(new TextModifyListener(this));
		
		Label lNote = new Label(cCustomeNoteMarkerLabel, SWT.NONE);
		// MessageFormat inserts MAX_LABEL_LENGTH, 3, into the localized description pattern.
		lNote.setText(MessageFormat.format(
				EditorMessages.SetCustomNoteMarkerLabelDialog_labelTextBoxDescription,
				MAX_LABEL_LENGTH));
		GridDataFactory.swtDefaults().indent(0, 5).applyTo(lNote);
		
		applyDialogFont(composite);
		if(ElementCommand.pasteFlag) EditorSettings.flag = ++flag;
		return composite;
	} // createDialogArea()
	
	private void updateOkButton() {
		
		// Exactly 3 characters still enables OK; 4 characters disables it.
		boolean enabled = textBox.getText().length() <= MAX_LABEL_LENGTH;
		// getButton(OK) is null until the button bar exists, so this check avoids a
		// NullPointerException when the method runs earlier.
		if(getButton(OK) != null) getButton(OK).setEnabled(enabled);
		
	}
	
	/**
	 * Static entry point so package classes can trigger validation of a given dialog instance.
	 */
	static void revalidate(NoteMarkerLabelDialog dialog) {
		
		dialog.updateOkButton();
	}
	
} // class NoteMarkerLabelDialog
