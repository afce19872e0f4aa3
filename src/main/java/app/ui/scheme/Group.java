package app.ui.scheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A node of a scheme {@link Section}: holds items. An item joins its group when it is made.
 */
public class Group {
	protected int id;
	private final String name;
	private final int type;
	private final Section section;
	private final Image image;
	private final List items = new ArrayList();

	public Group( int id, String name, int type, Section section, Image image ) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.section = section;
		this.image = image;
		section.addGroup( this );
	}

	public Section getSection() {
		return section;
	}

	public Collection getItems() {
		return Collections.unmodifiableCollection( items );
	}

	void addItem( Item item ) {
		items.add( item );
	}

	/**
	 * Disposes this group's image.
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
