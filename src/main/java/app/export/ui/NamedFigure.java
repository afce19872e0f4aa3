/*
 * Pairs a draw2d figure with its name; toString returns the name, so lists and tables that call
 * toString show the name.
 */
package app.export.ui;

import org.eclipse.draw2d.IFigure;

class NamedFigure {
    public final IFigure figure;
    public final String name;
    final ExportOperation owner;

    public NamedFigure(ExportOperation owner, IFigure figure, String name) {
        this.owner = owner;
        this.figure = figure;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
