/*
 * Orders template tree entries by category rank first and then, for two templates, by shape count.
 * category maps a template to its own TemplateSet, a set to the index of its name in the
 * configured names, a TemplateCategory to its sort order, and anything else to 99. compare
 * subtracts these ranks, breaks ties between two templates with computeRank, and otherwise defers
 * to ViewerComparator.
 */
package app.diagram.templates.ui;

import app.diagram.model.DiagramElement;
import app.diagram.model.Page;
import app.diagram.model.Shape;
import app.diagram.templates.DiagramTemplate;
import app.diagram.templates.TemplateRegistry;
import app.diagram.templates.TemplateSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class TemplateViewerComparator extends ViewerComparator {
   /**
    * Maps each template to its shape count. Entries are never removed, so a count stays as first
    * computed for the life of this comparator.
    */
   private final Map rankCache;
   /**
    * Read once when the class is initialized; a name missing from it ranks -1, ahead of the first
    * listed name.
    */
   private static final List categoryOrder = Arrays.asList(TemplateRegistry.getInstance().getConfiguration().getCategoryNames());

   public TemplateViewerComparator() {
      this.rankCache = new HashMap();
   }

   public int category(Object element) {
      Object target = element;
      if (element instanceof DiagramTemplate) {
         target = ((DiagramTemplate)element).getTemplateSet();
      }

      if (target instanceof TemplateSet) {
         TemplateSet tmplSet = (TemplateSet)target;
         // Example: with names [Basic, Flow], a set named Flow gets 1, one named Basic gets 0, and
         // an unknown name gets -1.
         return categoryOrder.indexOf(tmplSet.getName());
      } else {
         // 99 places other elements after every listed category as long as the list holds at most
         // 99 names.
         return target instanceof TemplateCategory ? ((TemplateCategory)target).getSortOrder() : 99;
      }
   }

   @Override
   public int compare(Viewer viewer, Object first, Object second) {
      int firstCategory = this.category(first);
      int secondCategory = this.category(second);
      if (firstCategory != secondCategory) {
         // Ranks lie between -1 and 99, so this difference cannot overflow.
         return firstCategory - secondCategory;
      } else if (first instanceof DiagramTemplate & second instanceof DiagramTemplate) {
         DiagramTemplate firstTemplate = (DiagramTemplate)first;
         DiagramTemplate secondTemplate = (DiagramTemplate)second;
         // Fewer shapes sort first; for example, templates with 3 and 7 shapes compare as 3 - 7 =
         // -4.
         return this.computeRank(firstTemplate) - this.computeRank(secondTemplate);
      } else {
         // Equal ranks without two templates fall back to ViewerComparator's default comparison of
         // the viewer's label text.
         return super.compare(viewer, first, second);
      }
   }

   // The rank is the number of shapes on all pages of the template's diagram; results are cached.
   private int computeRank(DiagramTemplate template) {
      boolean flag = UiFlags.flag;
      // A cached count is returned without walking the diagram again.
      Integer cachedRank = (Integer)this.rankCache.get(template);
      if (cachedRank != null) {
         return cachedRank;
      }

      int rank = 0;
      Iterator pages = template.getDiagram().getPages().iterator();
      boolean checkPage;
      if (flag) {
         checkPage = false;
      } else {
         checkPage = true;
      }

      // With the flag clear, the outer loop checks for another page and the inner loop walks that
      // page's elements. Only Shape instances add one to the rank.
      while(true) {
         if (checkPage) {
            if (!pages.hasNext()) {
               // The count is cached only after every page has been walked.
               this.rankCache.put(template, rank);
               return rank;
            }

            checkPage = false;
            continue;
         }

         Page page = (Page)pages.next();
         Iterator elements = page.getElements().iterator();
         boolean checkElement;
         if (flag) {
            checkElement = false;
         } else {
            checkElement = true;
         }

         while(true) {
            if (checkElement) {
               if (!elements.hasNext()) {
                  checkPage = true;
                  break;
               }

               checkElement = false;
               continue;
            }

            DiagramElement element = (DiagramElement)elements.next();
            if (element instanceof Shape) {
               ++rank;
            }

            checkElement = true;
         }
      }
   }
}
