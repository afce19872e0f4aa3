package app.ui.scheme;

import org.eclipse.swt.graphics.Image;

/**
 * A section the registry's subclass stores; its id is given once it has been stored.
 */
public class ExtendedSection extends Section {
	public ExtendedSection( String name, Image image ) {
		super( 0, name, image );
	}

	public void setId( int id ) {
		this.id = id;
	}
}
