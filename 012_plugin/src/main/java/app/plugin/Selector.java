package app.plugin;

import app.model.Grid;
import app.model.Music;

import java.util.Collection;

/**
 * Selects a collection of cells from a grid.
 */
public interface Selector {

    /**
     * Each variant built by SelectorFactory implements this method.
     */
    Collection select(Grid grid, boolean negative, Music music);

}
