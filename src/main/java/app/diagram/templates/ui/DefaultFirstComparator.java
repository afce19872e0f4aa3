/*
 * Puts page formats into two viewer categories, 0 for standard and 1 for custom, so custom formats
 * sort after the others.
 */
package app.diagram.templates.ui;

import app.diagram.format.PageFormat;

import org.eclipse.jface.viewers.ViewerComparator;

class DefaultFirstComparator extends ViewerComparator {
   final DiagramTemplatesPage owner;

   DefaultFirstComparator(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public int category(Object element) {
      boolean custom = ((PageFormat)element).custom;
      return custom ? 1 : 0;
   }
}
