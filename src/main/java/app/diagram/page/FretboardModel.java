package app.diagram.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The root of a diagram document: it keeps track of the fretboards placed on it.
 */
public abstract class FretboardModel extends ContainerElement {

	private static final long serialVersionUID = 1L;

	private transient List fretboards;

	protected FretboardModel() {
	}

	protected FretboardModel(FretboardModel that) {
		super(that);
	}

	public void addFretboard(Object fretboard) {
		if (fretboards == null) {
			fretboards = new ArrayList();
		}
		if (!fretboards.contains(fretboard)) {
			fretboards.add(fretboard);
		}
	}

	public List getFretboards() {
		return fretboards == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(fretboards);
	}

	/** Fretboards added further down the tree are registered too. */
	public void onChildAdded(ModelNode child) {
		if (child instanceof FretboardElement) {
			addFretboard(((FretboardElement) child).getFretboard());
		}
		super.onChildAdded(child);
	}
}
