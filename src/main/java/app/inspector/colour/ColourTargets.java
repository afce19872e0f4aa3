/*
 * Static helpers that wrap either a plain SWT control or a colour swatch as a ColourTarget. The
 * private constructor blocks instances.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import org.eclipse.swt.widgets.Control;

public final class ColourTargets {
    private ColourTargets() {}

    public static ColourTarget forControl( final Control control ) { return new ControlColourTarget(control); }
    
    public static ColourTarget forSwatch( final ColorChooserControl swatch ) { return new SwatchColourTarget(swatch); }
}
