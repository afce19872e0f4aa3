/*
 * Adapts an SWT Control to ColourTarget by forwarding the enable state and the disposal check
 * straight to that control.
 */
package app.inspector.colour;

import org.eclipse.swt.widgets.Control;

class ControlColourTarget implements ColourTarget {
	private final Control control;
	
	ControlColourTarget( final Control control ) { this.control = control; }
	
	@Override
	public void setEnabled( final boolean enabled ) { this.control.setEnabled( enabled ); }
	
	@Override
	public boolean isDisposed() { return this.control.isDisposed(); }
}
