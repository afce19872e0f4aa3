/*
 * Label provider for a one-column table: column 0 shows the element's toString(), and no column
 * has an image.
 */
package app.checklist;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for a single-column table showing each element's toString().
 */
class TableLabelProvider extends LabelProvider
   implements ITableLabelProvider
{
   @Override
   public Image getColumnImage(final Object element, final int columnIndex)
   {
      return null;
   }

   @Override
   public String getColumnText(final Object element, final int columnIndex)
   {
      // Any column index other than 0 throws, with a message made of the second string, then the
      // index, then the first string.
      switch (columnIndex)
      {
      case 0:
         return element.toString();
      default:
         throw new RuntimeException(strings[1] + columnIndex + strings[0]);
      }
   }

   private static final String[] strings;
   static
   {
      // Both message strings are built here by XOR-ing each character of a source string with a
      // five-entry key chosen by position modulo 5, and then interned.
      final String[] tmp = new String[2];
      char winternal[] = "".toCharArray();
      for (int i = winternal.length - 1; i >= 0; i--)
      {
         winternal[i] = (char) (winternal[i] ^ new int[]
         {
            'a', '(', 'U', 'Q', 'J'
         }[i % 5]);
      }
      tmp[0] = new String(winternal).intern();
      winternal = "".toCharArray();
      for (int i = winternal.length - 1; i >= 0; i--)
      {
         winternal[i] = (char) (winternal[i] ^ new int[]
         {
            'a', '(', 'U', 'Q', 'J'
         }[i % 5]);
      }
      tmp[1] = new String(winternal).intern();
      strings = tmp;
   }
}
