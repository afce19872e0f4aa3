package app.diagram.format.dialogs;

import app.core.PageSize;
import app.core.Unit;
import app.diagram.core.PageSetup;
import app.diagram.core.SizeUnit;
import app.diagram.format.PageFormat;
import app.diagram.model.Page;
import app.ui.pagesize.CustomPageSizeDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a custom page size, in the page size dialog.
 */
public class PageFormatDialog {

	private PageFormatDialog() {
	}

	/**
	 * Opens the dialog on the size of <code>initial</code> (the default format's for the custom entry).
	 *
	 * @return a custom format of the size entered, or null when cancelled
	 */
	public static PageFormat open(Shell shell, PageFormat initial) {
		PageSetup setup = initial.setup != null ? initial.setup : Page.getDefaultFormat().setup;
		PageSize size = CustomPageSizeDialog.edit(shell,
			new PageSize(Unit.valueOf(setup.unit.name()), setup.width, setup.height));
		if (size == null) {
			return null;
		}
		return new PageFormat(new PageSetup(SizeUnit.valueOf(size.unit.name()), size.width, size.height, true));
	}

}
