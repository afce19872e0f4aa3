/*
 * Button handler that asks the content provider to place the selected elements before the viewer's
 * current first element. It then schedules an asynchronous refresh and updates the button states.
 */
package app.checklist;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
   Inserts the selected items at the top of the list.
 */
class InsertAtTopListener extends SelectionAdapter
{
   InsertAtTopListener(final CheckedItemSelectionWidget pPanel)
   {
      super();
      panel = pPanel;
   }

   @Override
   public void widgetSelected(final SelectionEvent pEvent)
   {
      final StructuredSelection selection =
         (StructuredSelection) CheckedItemSelectionWidget.getViewer(panel).getSelection();
      // The element at row 0 is read as an argument before the move runs, so it is the anchor that
      // the selection lands in front of.
      CheckedItemSelectionWidget.getContentProvider(panel).insertBefore(selection.toList(),
                                        CheckedItemSelectionWidget.getViewer(panel).getElementAt(0));
      final boolean backwards = true;
      CheckedItemSelectionWidget.refreshAsync(panel, backwards);
      panel.updateButtons();
   }

   private final CheckedItemSelectionWidget panel;
}
