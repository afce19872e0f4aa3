/*
 * Adapts a ColorChooserControl to ColourTarget. Enabling is forwarded to the swatch itself, while
 * disposal is judged by the swatch's button.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

class SwatchColourTarget implements ColourTarget {
	private final ColorChooserControl swatch;

	SwatchColourTarget( final ColorChooserControl swatch ) { this.swatch = swatch; }
	
	@Override
	public void setEnabled( final boolean enabled ) { this.swatch.setEnabled( enabled ); }
	
	@Override
	public boolean isDisposed() { return this.swatch.getButton().isDisposed(); }
}
