/*
 * Button handler that asks the content provider to move the selected elements to the end of the
 * list. It then schedules an asynchronous refresh and updates the button states.
 */
package app.checklist;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
   Moves the selected items to the end of the list.
 */
class RemoveSelectionListener extends SelectionAdapter
{
   RemoveSelectionListener(final CheckedItemSelectionWidget pPanel)
   {
      super();
      panel = pPanel;
   }

   @Override
   public void widgetSelected(final SelectionEvent pEvent)
   {
      final StructuredSelection selection =
         (StructuredSelection) CheckedItemSelectionWidget.getViewer(panel).getSelection();
      CheckedItemSelectionWidget.getContentProvider(panel).moveToEnd(selection.toList());
      // False because the items travel toward the end, as in the move-down handler.
      final boolean backwards = false;
      CheckedItemSelectionWidget.refreshAsync(panel, backwards);
      panel.updateButtons();
   }

   private final CheckedItemSelectionWidget panel;
}
