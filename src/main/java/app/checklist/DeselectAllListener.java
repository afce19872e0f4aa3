/*
 * Button handler that clears the check mark on every row of the panel's viewer and then lets the
 * panel update its button states.
 */
package app.checklist;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
   Select all items as unchecked.
 */
class DeselectAllListener extends SelectionAdapter
{
   DeselectAllListener(final CheckedItemSelectionWidget pPanel)
   {
      super();
      panel = pPanel;
   }

   @Override
   public void widgetSelected(final SelectionEvent pEvent)
   {
      CheckedItemSelectionWidget.getViewer(panel).setAllChecked(false);
      panel.updateButtons();
   }

   private final CheckedItemSelectionWidget panel;
}
