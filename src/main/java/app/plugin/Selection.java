/*
 * Container created with no parent, -1 and a user-defined origin, from a collection, an element
 * array or an id array; it reports itself as custom and has a label setter that returns itself for
 * chaining.
 */
package app.plugin;

import app.model.Element;
import app.model.group.Container;
import app.model.group.Origin;

import java.util.Collection;

/**
 * Convenient subclass of {@code Container}
 * 
 */
public class Selection extends Container {

   public Selection(Collection c) {
      super(null, -1, Origin.USER_DEFINED, c);
   }

   public Selection(Element[] el) {
      super(null, -1, Origin.USER_DEFINED, el);
   }

   public Selection(int[] id) {
      super(null, -1, Origin.USER_DEFINED, id);
   }

   public Selection setLabel(String label) {
      this.label = label;
      return this;
   }

   @Override
   public boolean isCustom() {
      return true;
   }

}
