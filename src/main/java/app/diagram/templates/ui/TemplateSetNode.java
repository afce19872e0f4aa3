/*
 * Wraps a merged set of templates as the TemplateSet root of the template tree and takes its name
 * from the given category. It reports depth 0 and is never a leaf, whatever the set holds.
 */
package app.diagram.templates.ui;

import app.diagram.templates.TemplateSet;

import java.util.Set;

class TemplateSetNode implements TemplateSet {
   private final TemplateCategory category;
   private final Set templates;
   final TemplateTreeContentProvider owner;

   TemplateSetNode(TemplateTreeContentProvider owner, Set templates, TemplateCategory category) {
      this.owner = owner;
      this.templates = templates;
      this.category = category;
   }

   public Set getTemplates() {
      return this.templates;
   }

   public String getName() {
      return this.category.getName();
   }

   public int getDepth() {
      return 0;
   }

   public boolean isLeaf() {
      return false;
   }
}
