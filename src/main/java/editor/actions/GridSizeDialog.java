/*
 * Dialog with two spinners, for width and height, each kept in the range 0..100. chooseSize opens
 * it with a starting Dimension and returns the values read from the spinners after OK, or null
 * after cancel. okPressed assigns a new Dimension, so the caller's object is never changed.
 */
package editor.actions;

import app.editor.EditorMessages;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Dialog to set the grid size.
 */
@SuppressWarnings("javadoc")
public class GridSizeDialog extends Dialog {
	
	public static Dimension chooseSize(Shell parent, final Dimension size) {
		GridSizeDialog dialog = new GridSizeDialog(parent, size);
		// open() blocks until the dialog closes, and only the OK return code yields a size.
		if(dialog.open() == OK) return dialog.getSize();
		return null;
	}
	
	/* fields */
	
	private Dimension size;
	
	private Spinner widthSpinner;
	
	private Spinner heightSpinner;
	
	/* life cycle */
	
	protected GridSizeDialog(Shell parentShell, final Dimension size) {
		
		super(parentShell);
		this.size = size;
		
	}
	
	/* Dialog */
	
	@Override
	protected void configureShell(final Shell newShell) {
		
		super.configureShell(newShell);
		newShell.setText(EditorMessages.GridSizeDialog_title);
		
	}
	
	@Override
	protected void okPressed() {
		
		// The spinners are read before super.okPressed() closes the dialog and disposes its
		// widgets; after that they can no longer be read.
		size = new Dimension(widthSpinner.getSelection(), heightSpinner.getSelection());
		super.okPressed();
		
	}
	
	@Override
	protected Control createDialogArea(final Composite parent) {
		
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setFont(parent.getFont());
		
		Composite gridSizeComposite = new Composite(composite, SWT.NONE);
		// Two columns put each label to the left of its spinner.
		gridSizeComposite.setLayout(GridLayoutFactory.swtDefaults().numColumns(2).create());
		
		Label widthTextLabel = new Label(gridSizeComposite, SWT.LEFT);
		widthTextLabel.setText(EditorMessages.GridSizeDialog_labelWidth);
		// SWT.WRAP lets stepping past 100 wrap to 0 and the reverse.
		widthSpinner = new Spinner(gridSizeComposite, SWT.BORDER | SWT.WRAP);
		widthSpinner.setMinimum(0);
		widthSpinner.setMaximum(100);
		// Spinner.setSelection clamps values outside min..max, so a starting width of 150 shows as
		// 100.
		widthSpinner.setSelection(size.width);
		
		Label heightTextLabel = new Label(gridSizeComposite, SWT.LEFT);
		heightTextLabel.setText(EditorMessages.GridSizeDialog_labelHeight);
		heightSpinner = new Spinner(gridSizeComposite, SWT.BORDER | SWT.WRAP);
		heightSpinner.setMinimum(0);
		heightSpinner.setMaximum(100);
		heightSpinner.setSelection(size.height);
		
		applyDialogFont(composite);
		
		return composite;
	} // createDialogArea()
	
	/* public */
	
	public Dimension getSize() {
		
		// Returns the size passed in until OK replaces it with the spinner values.
		return this.size;
		
	}
	
} // class GridSizeDialog
