package app.ui.scheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * The top node of a scheme registry: holds groups. A group joins its section when it is made.
 */
public class Section {
	protected int id;
	private final String name;
	private final Image image;
	private final List groups = new ArrayList();

	public Section( int id, String name, Image image ) {
		this.id = id;
		this.name = name;
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public Collection getGroups() {
		return Collections.unmodifiableCollection( groups );
	}

	void addGroup( Group group ) {
		groups.add( group );
	}

	/**
	 * Disposes this section's image.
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
