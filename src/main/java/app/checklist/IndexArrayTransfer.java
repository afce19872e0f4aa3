/*
 * Drag-and-drop transfer type that carries table row indices as Integer arrays. On the way out,
 * javaToNative encodes the array into bytes and hands them to the byte-array superclass. On the
 * way in, nativeToJava takes the superclass's bytes and decodes them back into an array. One
 * shared instance is used, and its type name is registered with SWT once, when the class is
 * initialized.
 */
package app.checklist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
   Transfer type carrying an array of table row indices.
 */
public class IndexArrayTransfer extends ByteArrayTransfer
{
   public static IndexArrayTransfer getInstance()
   {
      return INSTANCE;
   }

   private IndexArrayTransfer()
   {
   }

   /**
    * Reads the count and then that many ints. If the buffer is shorter than its count says,
    * readInt fails and the method returns null.
    */
   protected Integer[] decodeIndices(final byte[] pBuffer)
   {
      Integer ret[] = null;
      try
      {
         final DataInputStream in = new DataInputStream(new ByteArrayInputStream(pBuffer));
         final int count = in.readInt();
         ret = new Integer[count];
         for (int i = 0; i < ret.length; i++)
         {
            ret[i] = Integer.valueOf(in.readInt());
         }
      }
      catch (final IOException e)
      {
         e.printStackTrace();
         return null;
      }
      return ret;
   }

   @Override
   protected int[] getTypeIds()
   {
      return new int[]
         {
            TYPE_ID
         };
   }

   @Override
   protected String[] getTypeNames()
   {
      return new String[]
         {
            TYPE_NAME
         };
   }

   @Override
   protected void javaToNative(final Object object, final TransferData transferData)
   {
      // If encoding failed, the buffer is null and nothing is handed to the superclass.
      final byte[] buffer = encodeIndices((Integer[]) object);
      if (buffer != null)
      {
         super.javaToNative(buffer, transferData);
      }
   }

   @Override
   protected Object nativeToJava(final TransferData transferData)
   {
      final byte[] buffer = (byte[]) super.nativeToJava(transferData);
      return decodeIndices(buffer);
   }

   /**
    * Serializes the indices as their count followed by each value.
    */
   protected byte[] encodeIndices(final Integer[] plist)
   {
      byte[] buffer = null;
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      try
      {
         final DataOutputStream dos = new DataOutputStream(out);
         // Example: the indices {3, 7} give twelve big-endian bytes: the count 2, then 3, then 7.
         dos.writeInt(plist.length);
         for (int i = 0; i < plist.length; i++)
         {
            dos.writeInt(plist[i].intValue());
         }

         dos.close();
         buffer = out.toByteArray();
      }
      catch (final IOException e)
      {
         e.printStackTrace();
      }
      return buffer;
   }

   private static IndexArrayTransfer INSTANCE = new IndexArrayTransfer();

   private static final String TYPE_NAME;
   static
   {
      final char[] winternal = "".toCharArray();
      for (int i = winternal.length - 1; i >= 0; i--) {
         winternal[i] = (char) (winternal[i] ^ new int[] { 58, 21, 64, 21, 1 }[i % 5]);
      }
      TYPE_NAME = new String(winternal).intern();
   }
   /**
    * Declared after TYPE_NAME so that the static initializer has set the name before it is
    * registered.
    */
   private static final int TYPE_ID = registerType(TYPE_NAME);
}
