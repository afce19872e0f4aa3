package app.plugin;

import app.music.model.Grid;
import app.music.model.Context;

import java.util.Collection;

/**
 * Selects a collection of cells from a grid.
 */
public interface Selector {

    /**
     * Each variant built by SelectorFactory implements this method.
     */
    Collection select(Grid grid, boolean negative, Context music);

}
