/*
 * Holds the localized strings for the template UI. When the class is initialized, the static block
 * appends a suffix, computed from a source literal, to the package name to form BUNDLE_NAME.
 * NLS.initializeMessages then fills each public static String field from that bundle by field
 * name.
 */
package app.diagram.templates.ui;

import org.eclipse.osgi.util.NLS;

public class TemplatesUiMessages extends NLS {
   /**
    * Set once in the static block, from the package name followed by the computed suffix.
    */
   private static final String BUNDLE_NAME;
   /**
    * Each public field's name must match a key in the bundle for initializeMessages to fill it.
    */
   public static String NewDiagramPageWizard_title;
   public static String DiagramTemplatesPage_description;
   public static String NewDiagramPageWizard_trialLimitationMessage;
   public static String DiagramTemplatesPage_labelPageSize;
   public static String TemplateCategoryEntry_all;
   public static String SaveDiagramAsTemplateHandler_errorDialogTitle;
   public static String SaveDiagramAsTemplateDialog_promptMessage;
   public static String SaveDiagramAsTemplateDialog_1;
   public static String SaveDiagramAsTemplateHandler_errorSavingTemplateToDb;
   public static String SaveDiagramAsTemplateHandler_errorLoadingDiagram;
   public static String SaveDiagramAsTemplateHandler_errorCreatingThumbnail;
   public static String SaveDiagramAsTemplateHandler_errorReadingDiagram;
   public static String DeleteUserDiagramTemplateAction_actionLabel;
   public static String DeleteUserDiagramTemplateAction_confirmDialogTitle;
   public static String DeleteUserDiagramTemplateAction_confirmDialogMessage;
   public static String DeleteUserDiagramTemplateAction_errorTitle;
   public static String DeleteUserDiagramTemplateAction_errorMessage;
   public static String DiagramTemplatesPage_tagDefault;

   static {
      // The prefix comes from the class's own package, so moving the class changes the bundle
      // name.
      StringBuilder builder = new StringBuilder(String.valueOf(TemplatesUiMessages.class.getPackage().getName()));
      char[] chars;
      int length = (chars = "".toCharArray()).length;
      char[] buffer = chars;
      int index = 0;
      int limit = length;
      boolean checkBounds;
      if (length == 1) {
         checkBounds = false;
      } else {
         checkBounds = true;
      }

      // Decodes the bundle name suffix character by character with a rotating key.
      while (true) {
         if (!checkBounds) {
            char[] target = buffer;
            int position = index;

            // Rewrites characters in place, using a key chosen by position modulo five. It repeats
            // only when limit is zero; otherwise it handles one character per outer pass.
            while(true) {
               char current = target[position];
               byte key;
               switch (index % 5) {
                  case 0:
                     key = 28;
                     break;
                  case 1:
                     key = 17;
                     break;
                  case 2:
                     key = 87;
                     break;
                  case 3:
                     key = 17;
                     break;
                  default:
                     key = 105;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if (limit == 0) {
                  target = buffer;
                  position = limit;
                  continue;
               }
               break;
            }

            checkBounds = true;
            continue;
         }

         // No separator is added between the package name and the suffix, so the suffix itself
         // must supply any separator.
         if (limit <= index) {
            String suffix = (new String(buffer)).intern();
            BUNDLE_NAME = builder.append(suffix).toString();
            // This runs at the end of class initialization, so every field is filled before any
            // other class can read it.
            NLS.initializeMessages(BUNDLE_NAME, TemplatesUiMessages.class);
            break;
         }

         checkBounds = false;
      }

   }

   /**
    * The private constructor leaves the static fields as the only way to use this class.
    */
   private TemplatesUiMessages() {
   }
}
