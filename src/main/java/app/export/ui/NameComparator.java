/*
 * Orders NamedFigure objects by name, ignoring case, so "alpha" sorts before "Beta"; any other
 * argument type throws ClassCastException.
 */
package app.export.ui;

import java.util.Comparator;

class NameComparator implements Comparator {
    final ExportOperation owner;

    NameComparator(ExportOperation owner) {
        this.owner = owner;
    }

    public int compareNames(NamedFigure f1, NamedFigure f2) {
        return f1.name.compareToIgnoreCase(f2.name);
    }

    public int compare(Object o, Object o1) {
        return compareNames((NamedFigure) o, (NamedFigure) o1);
    }
}
