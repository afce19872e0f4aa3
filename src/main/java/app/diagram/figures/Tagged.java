package app.diagram.figures;

/**
 * Marker interface with no methods; implementing it affects only instanceof Tagged checks.
 */
public interface Tagged {
}
