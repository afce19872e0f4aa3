package app.inspector.pages;

import app.inspector.InspectorMessages;
import app.inspector.ui.BasePropertySection;

import editor.commands.ModifyPageSizeCommand;
import app.core.PageSize;
import app.diagram.page.PageModel;
import app.model.PageElement;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A selection listener to apply the selected page size to the page elements when the
 * PageSizeSection Apply button is clicked.
 */
class PageSizeSelectionListener extends SelectionAdapter {
    final PageSizeSection dialog;

    /**
     * The class constructor.
     * 
     * @param dialog the {@link PageSizeSection}
     */
    PageSizeSelectionListener(PageSizeSection dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        int traceFlag = PageSizeSection.traceFlag;

        // One compound command means a single undo reverts the size change on every page.
        CompoundCommand command = new CompoundCommand(
                InspectorMessages.PageSizeSection_changePageSize);

        // The iterator is raw, so every element must be a PageElement or the cast throws.
        for (Iterator iterator = PageSizeSection.getPageSizes(dialog).iterator(); iterator.hasNext();) {
            PageElement mdl = (PageElement) iterator.next();
            // Every page receives the same selected Page.
            command.add(new ModifyPageSizeCommand(mdl, PageSizeSection.getSelectedPage(dialog)));
        }

        // Undo and redo show the size they leave: the combo follows the page.
        final PageSize before = ((PageModel) PageSizeSection.getPageSizes(dialog).get(0)).getPage();
        final PageSize after = PageSizeSection.getSelectedPage(dialog);
        command.add(new Command() {
            public void undo() {
                dialog.showPage(before);
            }

            public void redo() {
                dialog.showPage(after);
            }
        });

        // Running through the command stack keeps the change undoable.
        dialog.getCommandStack().execute(command);
        // Disabling apply and restoring the label font ends the unapplied-choice state that the
        // selection listener set.
        PageSizeSection.getApplyButton(dialog).setEnabled(false);
        PageSizeSection.getInfoLabel(dialog).setFont(PageSizeSection.getLabelFont(dialog));

        if (BasePropertySection.sharedCount != 0) {
            PageSizeSection.traceFlag = ++traceFlag;
        }
    }
}

// end PageSizeSelectionListener
