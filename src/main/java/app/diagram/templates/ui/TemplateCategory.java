/*
 * Groups template sets under a display name. A single set keeps its own name, while a whole
 * collection takes the shared "all" message. getSortOrder gives a collection of more than one set
 * -1; otherwise it gives the index of the name in the configured category names, or -1 if the name
 * is absent.
 */
package app.diagram.templates.ui;

import app.diagram.templates.TemplateRegistry;
import app.diagram.templates.TemplateSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class TemplateCategory {
   private final String name;
   private final Collection templates;
   /**
    * Read once, when the class is first initialized, from the registry configuration.
    */
   private static List categoryOrder = Arrays.asList(TemplateRegistry.getInstance().getConfiguration().getCategoryNames());

   TemplateCategory(TemplateSet tmplSet) {
      this.templates = Collections.singleton(tmplSet);
      this.name = tmplSet.getName();
   }

   TemplateCategory(Collection templates) {
      this.templates = templates;
      this.name = TemplatesUiMessages.TemplateCategoryEntry_all;
   }

   public Collection getTemplates() {
      return this.templates;
   }

   public String getName() {
      return this.name;
   }

   public int getSortOrder() {
      // Example: with names [A, B], a single set named B gives 1, while an unlisted name gives -1
      // and ties with the aggregate.
      return this.templates.size() > 1 ? -1 : categoryOrder.indexOf(this.name);
   }
}
