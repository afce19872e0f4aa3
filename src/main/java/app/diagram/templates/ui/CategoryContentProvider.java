/*
 * Builds the category list for a structured viewer. When the input changes, it makes one aggregate
 * category over the whole input collection and one single-set category per TemplateSet, and holds
 * them in a hash set. getElements hands them out as an array, and getRootCategory returns the
 * aggregate.
 */
package app.diagram.templates.ui;

import app.diagram.templates.TemplateSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class CategoryContentProvider implements IStructuredContentProvider {
   private TemplateCategory rootCategory;
   private Collection items;

   /**
    * newInput must be a Collection of TemplateSet objects. With UiFlags.flag clear, a null input
    * clears the items and returns here, so rootCategory keeps its previous value.
    */
   public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
      boolean flag = UiFlags.flag;
      if (newInput == null) {
         this.items = null;
         if (!flag) {
            return;
         }
      }

      this.items = new HashSet();
      Collection inputCategories = (Collection)newInput;
      this.rootCategory = new TemplateCategory(inputCategories);
      this.items.add(this.rootCategory);
      Iterator it = inputCategories.iterator();
      boolean checkNext;
      if (flag) {
         checkNext = false;
      } else {
         checkNext = true;
      }

      // With the flag clear, each pass alternates a hasNext check with wrapping the next set in
      // its own category, and the loop returns once the iterator is exhausted.
      while(true) {
         if (checkNext) {
            if (!it.hasNext()) {
               return;
            }

            checkNext = false;
         } else {
            TemplateSet templateSet = (TemplateSet)it.next();
            this.items.add(new TemplateCategory(templateSet));
            checkNext = true;
         }
      }
   }

   /**
    * The argument is ignored; the items built by inputChanged are returned, so a non-null input
    * must have been set first.
    */
   public Object[] getElements(Object input) {
      return this.items.toArray(new TemplateCategory[this.items.size()]);
   }

   public void dispose() {
   }

   public TemplateCategory getRootCategory() {
      return this.rootCategory;
   }
}
