/*
 * Copies a model node by reflectively calling its class's public constructor that takes an
 * instance of that same class, logging and returning null on failure; both log strings come from
 * decode in the static block.
 */
package app.diagram.page;

import app.plugin.PluginActivator;

import java.lang.reflect.Constructor;

public class ElementCopier
{
   private static final String[] MESSAGES;

   static
   {
      String[] strings = new String[2];
      strings[0] = decode("");
      strings[1] = decode("");
      MESSAGES = strings;
   }

   public ModelNode copyElement(ModelNode modelElement)
   {
      try
      {
         // getConstructor matches the exact runtime class, so a copy constructor whose parameter
         // is a supertype is not found.
         Constructor copyConstr = modelElement.getClass()
            .getConstructor(new Class[] {modelElement.getClass()});

         return (ModelNode) copyConstr.newInstance(new Object[] {modelElement});
      }
      catch (NoSuchMethodException e)
      {
         String msg = new StringBuilder(MESSAGES[1]).append(modelElement).toString();
         System.err.println(msg);
         e.printStackTrace();
         PluginActivator.logError(msg, e);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         PluginActivator.logError(MESSAGES[0], e);
      }

      // Reached only after a failure, so callers must handle null.
      return null;
   }

   // decodes a string constant
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length)
      {
         int key;
         // The key cycles with index modulo 5, so index 7 uses the case 2 key.
         switch (i % 5)
         {
            case 0:
               key = 69;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 92;
               break;
            case 3:
               key = 27;
               break;
            default:
               key = 50;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars).intern();
   }
}
