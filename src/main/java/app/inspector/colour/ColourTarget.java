/*
 * Lets code enable a colour-editing widget and check whether it is disposed. The two default
 * methods only delegate to the abstract ones.
 */
package app.inspector.colour;

public interface ColourTarget {
	public void setEnabled( boolean enabled );
	
	public boolean isDisposed();

	default void setEnabled2( boolean enabled ) { setEnabled( enabled ); }

	default boolean isDisposed2() { return isDisposed(); }
}
