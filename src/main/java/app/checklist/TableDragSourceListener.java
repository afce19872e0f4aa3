/*
 * Drag source for the panel's table. A drag is refused when nothing is selected. When SWT asks for
 * data in the index transfer format, the selected elements are turned into their current row
 * indices. The drop adapter maps those indices back to elements through the same viewer.
 */
package app.checklist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.TableItem;

/**
   Drag source of the table.
   Sends the table indices of the selected elements as the drag payload.
 */
class TableDragSourceListener implements DragSourceListener
{
   TableDragSourceListener(final CheckedItemSelectionWidget pPanel)
   {
      panel = pPanel;
   }

   @Override
   public void dragStart(final DragSourceEvent pEvent)
   {
      final StructuredSelection selection = (StructuredSelection) CheckedItemSelectionWidget.getViewer(panel)
            .getSelection();
      if (selection.isEmpty())
      {
         // nothing selected, nothing to drag
         pEvent.doit = false;
      }
   }

   @Override
   public void dragFinished(final DragSourceEvent pEvent)
   {
   }

   @Override
   public void dragSetData(final DragSourceEvent pEvent)
   {
      if (IndexArrayTransfer.getInstance().isSupportedType(pEvent.dataType))
      {
         final StructuredSelection selection = (StructuredSelection) CheckedItemSelectionWidget
               .getViewer(panel)
               .getSelection();
         final List<Integer> selected = new ArrayList<>();
         // Each selected element is compared with equals against the data of every table item. The
         // indices therefore follow selection order, and an element equal to the data of several
         // items yields several indices.
         for (final Iterator iter = selection.toList().iterator(); iter.hasNext();)
         {
            final Object obj = iter.next();
            final TableItem items[] = CheckedItemSelectionWidget.getViewer(panel).getTable().getItems();
            for (final TableItem item : items)
            {
               if (obj.equals(item.getData()))
               {
                  final Integer index = Integer.valueOf(CheckedItemSelectionWidget.getViewer(panel).getTable().indexOf(item));
                  selected.add(index);
               }
            }
         }

         pEvent.data = selected.toArray(new Integer[selected.size()]);
      }
   }

   private final CheckedItemSelectionWidget panel;
}
