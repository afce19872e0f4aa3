package app.model.group;

import app.model.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A labelled group of elements, given as the elements themselves or by their ids.
 */
public abstract class Container {
	private final Object parent;

	private final int id;

	private final Origin origin;

	private final List members;

	protected String label;

	protected Container(Object parent, int id, Origin origin, Collection members) {
		this.parent = parent;
		this.id = id;
		this.origin = origin;
		this.members = new ArrayList(members);
	}

	protected Container(Object parent, int id, Origin origin, Element[] elements) {
		this(parent, id, origin, Arrays.asList(elements));
	}

	protected Container(Object parent, int id, Origin origin, int[] ids) {
		this(parent, id, origin, new ArrayList());
		for (int i = 0; i < ids.length; i++) {
			members.add(Integer.valueOf(ids[i]));
		}
	}

	/** True for a group the user put together. */
	public boolean isCustom() {
		return origin == Origin.USER_DEFINED;
	}
}
