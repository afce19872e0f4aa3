/*
 * A workbench-part action that opens a PrintSettingsDialog on the part's shell. It is enabled only
 * while SWT reports at least one printer, and init gives it its label, tooltip and an id built by
 * the static block.
 */
package editor.actions;

import app.editor.EditorMessages;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Menu option that opens the print settings dialog.
 */
public class PrintSettingsAction extends WorkbenchPartAction {

	public static final String printSettingsId;

	static {
		// each character is XORed with a five-value key
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 34;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 4;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		printSettingsId = new String(chars).intern();
	}

	public PrintSettingsAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		// Because the text, tooltip and id are set after super.init, these are the values that
		// remain.
		super.init();
		setText(EditorMessages.PrintSettingsAction_text);
		setToolTipText(EditorMessages.PrintSettingsAction_tooltip);
		setId(PrintSettingsAction.printSettingsId);
	}

	public void run() {
		(new PrintSettingsDialog(getWorkbenchPart().getSite().getShell())).open();
	}

	@Override
	protected boolean calculateEnabled() {
		// The printer list is queried on each enablement check, so a null or empty list disables
		// the action at that point.
		PrinterData[] prDatas = Printer.getPrinterList();
		if ((prDatas != null) && (prDatas.length > 0))
			return true;
		else
			return false;
	}
}
