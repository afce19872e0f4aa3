package app.ui.scheme;

import org.eclipse.swt.graphics.Image;

/**
 * A group the registry's subclass stores; its id is given once it has been stored.
 */
public class ExtendedGroup extends Group {
	public ExtendedGroup( String name, int type, Section section, Image image ) {
		super( 0, name, type, section, image );
	}

	public void setId( int id ) {
		this.id = id;
	}
}
