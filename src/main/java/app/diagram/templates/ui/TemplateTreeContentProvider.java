/*
 * Feeds a two-level template tree from a selection of categories. getElements takes the first
 * selected TemplateCategory, merges the templates of all its sets into one set so duplicates drop
 * out, and stores a single TemplateSetNode root built over it. getChildren lists a set's
 * templates, and hasChildren treats templates as leaves. getParent maps every non-set element to
 * the stored root, so it matches the tree only after getElements has run for the current input.
 */
package app.diagram.templates.ui;

import app.diagram.templates.DiagramTemplate;
import app.diagram.templates.TemplateSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TemplateTreeContentProvider implements ITreeContentProvider {
   /**
    * Set in the static block from desiredAssertionStatus, so inputChanged checks its input only
    * when assertions are enabled for this class.
    */
   static final boolean assertionsDisabled;
   /**
    * Message given to the AssertionError in inputChanged; it is computed in the static block.
    */
   private static final String assertMessage;
   /**
    * Root most recently built by getElements; getParent returns it for any element that is not a
    * TemplateSet.
    */
   private TemplateSet rootNode;

   static {
      // The static block computes assertMessage from the characters of the source literal, interns
      // it, and only then sets assertionsDisabled. The outer loop alternates a bounds check with
      // one rewrite step and stops once index reaches the length.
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

      // Decodes the assertion message character by character with a rotating key.
      while (true) {
         if (!checkBounds) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char current = target[position];
               byte key;
               // The key for each character depends only on its position modulo five.
               switch (index % 5) {
                  case 0:
                     key = 105;
                     break;
                  case 1:
                     key = 83;
                     break;
                  case 2:
                     key = 49;
                     break;
                  case 3:
                     key = 18;
                     break;
                  default:
                     key = 69;
               }

               target[position] = (char)(current ^ key);
               ++index;
               // The inner loop repeats only when limit is zero; for any other length, it handles
               // one character per outer pass.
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

         if (limit <= index) {
            String decoded = (new String(buffer)).intern();
            assertMessage = decoded;
            assertionsDisabled = !TemplateTreeContentProvider.class.desiredAssertionStatus();
            break;
         }

         checkBounds = false;
      }

   }

   public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
      // Null and any IStructuredSelection pass. Any other input throws with assertMessage when
      // assertions are enabled, and is silently accepted otherwise.
      if (!assertionsDisabled && !(newInput instanceof IStructuredSelection) && newInput != null) {
         throw new AssertionError(assertMessage);
      }
   }

   /**
    * The input must be an IStructuredSelection whose first element is a TemplateCategory. Example:
    * a category over sets {t1, t2} and {t2, t3} yields one root holding {t1, t2, t3}.
    */
   public Object[] getElements(Object input) {
      boolean flag = UiFlags.flag;
      TemplateCategory category = (TemplateCategory)((IStructuredSelection)input).getFirstElement();
      Collection templateSets = category.getTemplates();
      Set templates = new HashSet();
      Iterator iterator = templateSets.iterator();
      boolean checkNext;
      if (flag) {
         checkNext = false;
      } else {
         checkNext = true;
      }

      // With the flag clear, each pass alternates a hasNext check with adding all templates of the
      // next set.
      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               this.rootNode = new TemplateSetNode(this, templates, category);
               Object[] elements = new Object[]{this.rootNode};
               if (DiagramTemplatesPage.status != 0) {
                  UiFlags.flag = !flag;
               }

               return elements;
            }

            checkNext = false;
         } else {
            TemplateSet templateSet = (TemplateSet)iterator.next();
            templates.addAll(templateSet.getTemplates());
            checkNext = true;
         }
      }
   }

   /**
    * Only TemplateSet elements have children, returned as a DiagramTemplate array; any other
    * element gets null.
    */
   public Object[] getChildren(Object element) {
      if (element instanceof TemplateSet) {
         Set templates = ((TemplateSet)element).getTemplates();
         return templates.toArray(new DiagramTemplate[templates.size()]);
      } else {
         return null;
      }
   }

   public Object getParent(Object element) {
      // Sets, including the root, report no parent. Every other element is placed under the stored
      // root, not under the set it came from.
      return element instanceof TemplateSet ? null : this.rootNode;
   }

   public boolean hasChildren(Object element) {
      // Any element that is not a template is cast to TemplateSet, so only templates and sets may
      // reach here; a set with no templates reports no children.
      if (element instanceof DiagramTemplate) {
         return false;
      } else {
         return ((TemplateSet)element).getTemplates().size() > 0;
      }
   }

   public void dispose() {
   }
}
