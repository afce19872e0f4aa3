package app.ui.scheme;

import org.eclipse.swt.graphics.Image;

/**
 * A selectable leaf of a scheme registry, in a {@link Group}, with its options.
 */
public class Item {
	protected int id;
	private final Group group;
	private final String name;
	private final Image image;
	private final ItemOption[] options;

	public Item( int id, Group group, String name, Image image, ItemOption[] options ) {
		this.id = id;
		this.group = group;
		this.name = name;
		this.image = image;
		this.options = options;
		group.addItem( this );
	}

	public int getId() {
		return id;
	}

	public Group getGroup() {
		return group;
	}

	/**
	 * Disposes this item's image.
	 */
	public void dispose() {
		if ( image != null ) {
			image.dispose();
		}
	}

	public String toString() {
		return name;
	}
}
