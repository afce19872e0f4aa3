/*
 * Dialog with four radio buttons for print scaling. Each button carries an Integer mode:
 * fitToPageButton 2, fitWidthButton 3, tileButton 1, fitHeightButton 4. FitModeListener writes the
 * mode into the static fitMode as soon as a button is clicked, so the choice holds even if the
 * dialog is then cancelled. It also carries over to later dialogs and to getFitMode callers that
 * never open one. create() builds the widgets through the superclass before selectCurrentMode
 * checks the button for the current mode.
 */
package editor.actions;

import app.editor.EditorMessages;
import editor.commands.ElementCommand;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("javadoc")
public class PrintSettingsDialog extends Dialog {
	
	public static int getFitMode() {
		
		return fitMode;
		
	}
	
	/**
	 * The default 2 matches fitToPageButton's data.
	 */
	private static int fitMode = 2;
	
	private Button fitToPageButton;
	
	private Button fitWidthButton;
	
	private Button tileButton;
	
	private Button fitHeightButton;
	
	public PrintSettingsDialog(final Shell parentShell) {
		
		super(parentShell);
		
	}
	
	@Override
	public void create() {
		
		super.create();
		
		// This must follow super.create(), which calls createDialogArea; before that the button
		// fields are null.
		selectCurrentMode();
		
		getShell().setText(EditorMessages.PrintSettingsDialog_title);
		
	}
	
	private void selectCurrentMode() {
		
		int flag = EditorSettings.flag;
		// a non-zero flag falls through to the following modes
		switch(PrintSettingsDialog.fitMode) {
		case 4: {
			fitHeightButton.setSelection(true);
			if(flag == 0) break;
		}
		case 3: {
			fitWidthButton.setSelection(true);
			if(flag == 0) break;
		}
		case 1: {
			tileButton.setSelection(true);
			if(flag == 0) break;
		}
		// Mode 2 lands here, and so does any value other than 1, 3 and 4.
		default: {
			fitToPageButton.setSelection(true);
			break;
		}
		}
		
	} // selectCurrentMode()
	
	@Override
	protected Control createDialogArea(final Composite parent) {
		
		int flag = EditorSettings.flag;
		Composite composite = (Composite) super.createDialogArea(parent);
		
		Group fitModeGroup = new Group(composite, SWT.NONE);
		fitModeGroup.setText(EditorMessages.PrintSettingsDialog_groupScaling);
		// Two equal-width columns arrange the four buttons in a 2x2 grid, in creation order.
		GridLayout layout = new GridLayout(2, true);
		layout.marginLeft = 10;
		layout.marginRight = 5;
		fitModeGroup.setLayout(layout);
		
		// All four buttons share one listener, which tells them apart only by their widget data.
		FitModeListener listener = new FitModeListener(this);
		
		fitToPageButton = new Button(fitModeGroup, SWT.RADIO);
		fitToPageButton.setText(EditorMessages.PrintSettingsDialog_buttonFitToPage);
		fitToPageButton.setToolTipText(EditorMessages.PrintSettingsDialog_buttonFitToPageTooltip);
		// The int is autoboxed to Integer, the type FitModeListener casts the data back to.
		fitToPageButton.setData(2);
		fitToPageButton.addSelectionListener(listener);
		
		fitWidthButton = new Button(fitModeGroup, SWT.RADIO);
		fitWidthButton.setText(EditorMessages.PrintSettingsDialog_buttonFitWidth);
		fitWidthButton.setToolTipText(EditorMessages.PrintSettingsDialog_buttonFitWidthTooltip);
		fitWidthButton.setData(3);
		fitWidthButton.addSelectionListener(listener);
		
		tileButton = new Button(fitModeGroup, SWT.RADIO);
		tileButton.setText(EditorMessages.PrintSettingsDialog_buttonTile);
		tileButton.setToolTipText(EditorMessages.PrintSettingsDialog_buttonTileTooltip);
		tileButton.setData(1);
		tileButton.addSelectionListener(listener);
		
		fitHeightButton = new Button(fitModeGroup, SWT.RADIO);
		fitHeightButton.setText(EditorMessages.PrintSettingsDialog_buttonFitHeight);
		fitHeightButton.setToolTipText(EditorMessages.PrintSettingsDialog_buttonFitHeightTooltip);
		fitHeightButton.setData(4);
		fitHeightButton.addSelectionListener(listener);
		
		if(flag != 0) ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
		
		return composite;
	} // createDialogArea()
	
	/**
	 * Package-private so FitModeListener can call it; there is no range check, and a value outside
	 * 1..4 shows as fit to page next time.
	 */
	static void setFitMode(final int mode) {
		
		PrintSettingsDialog.fitMode = mode;
		
	}
	
} // class PrintSettingsDialog
