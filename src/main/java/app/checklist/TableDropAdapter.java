/*
 * Drop target for the panel's table that accepts only index-transfer data and refuses drops onto a
 * row. performDrop turns the dropped indices into elements and has the content provider move them
 * before the target, after it, or to the end. It then updates the buttons and schedules a refresh.
 */
package app.checklist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

/**
   Drop target of the table.
   Moves the dragged rows, received as {@link IndexArrayTransfer} indices, to the drop location.
 */
class TableDropAdapter extends ViewerDropAdapter
{
   TableDropAdapter(final CheckedItemSelectionWidget pPanel, final Viewer viewer)
   {
      super(viewer);
      panel = pPanel;
   }

   @Override
   public boolean validateDrop(final Object target, final int operation, final TransferData transferType)
   {
      // dropping onto an item is not allowed
      if (getCurrentLocation() == ViewerDropAdapter.LOCATION_ON)
      {
         return false;
      }
      return IndexArrayTransfer.getInstance().isSupportedType(transferType);
   }

   @Override
   public boolean performDrop(final Object data)
   {
      final List<Object> insertedObjects = new ArrayList<>();

      boolean doExtraRefresh = true;
      for (final Integer intger : (Integer[]) data)
      {
         // Elements are looked up before the content provider moves anything, while the indices
         // still match the rows.
         insertedObjects.add(CheckedItemSelectionWidget.getViewer(panel).getElementAt(intger.intValue()));
      }

      int targetIndex = CheckedItemSelectionWidget.indexOfItem(panel, getCurrentTarget());
      switch (getCurrentLocation())
      {
      case LOCATION_BEFORE:
         CheckedItemSelectionWidget.getContentProvider(panel).insertBefore(insertedObjects, getCurrentTarget());
         targetIndex--;
         break;
      case LOCATION_AFTER:
         CheckedItemSelectionWidget.getContentProvider(panel).insertAfter(insertedObjects, getCurrentTarget());
         break;
      case LOCATION_NONE:
         CheckedItemSelectionWidget.getContentProvider(panel).moveToEnd(insertedObjects);
         targetIndex = CheckedItemSelectionWidget.getViewer(panel).getTable().getItemCount();
         break;
      default:
         // Any other location, such as onto a row, changes nothing, and the drop reports failure.
         doExtraRefresh = false;
         break;
      }

      if (doExtraRefresh)
      {
         panel.updateButtons();
         // Example: dragging row 5 before row 2 gives a target index of 1, so 5 > 1 and backwards
         // is true. Dragging row 1 after row 4 gives 4, so backwards is false.
         final boolean backwards = ((Integer[]) data)[0].intValue() > targetIndex;
         CheckedItemSelectionWidget.refreshAsync(panel, backwards);
      }

      return doExtraRefresh;
   }

   private final CheckedItemSelectionWidget panel;
}
