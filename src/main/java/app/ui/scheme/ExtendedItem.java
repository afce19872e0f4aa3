package app.ui.scheme;

import org.eclipse.swt.graphics.Image;

/**
 * An item the registry's subclass stores; its id is given once it has been stored.
 */
public class ExtendedItem extends Item {
	public ExtendedItem( Group group, String name, Image image, ItemOption[] options ) {
		super( 0, group, name, image, options );
	}

	public void setId( int id ) {
		this.id = id;
	}
}
