package app.gallery.view;

/**
 * Owner of the grid cell editor activation strategy.
 */
public class BuildFlags {
}
