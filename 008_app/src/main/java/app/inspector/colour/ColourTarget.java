package app.inspector.colour;

public interface ColourTarget {
	/**
	 * Lets callers enable a plain control or a swatch through one interface.
	 */
	public void setEnabled( boolean enabled );
	
	public boolean isDisposed();
}
