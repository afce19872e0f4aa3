/*
 * Orders library nodes for display: two Instrument nodes by ascending getOrder, and any other pair
 * by name, ignoring case.
 */
package app.instrument.ui;

import app.tuning.model.Instrument;
import app.instrument.model.LibraryNode;

import java.util.Comparator;

class ModelComparator implements Comparator<LibraryNode> {
  public int compare(LibraryNode model1, LibraryNode model2) {
    if (model1 instanceof Instrument && model2 instanceof Instrument) {
      int i1 = ((Instrument) model1).getOrder();
      int i2 = ((Instrument) model2).getOrder();
      // Compares rather than subtracts, so large order values cannot overflow; orders 3 and 1 give
      // 1, which puts the second node first.
      return i1 < i2 ? -1 : (i1 == i2) ? 0 : 1;
    }
    return model1.getName().compareToIgnoreCase(model2.getName());
  }
}
