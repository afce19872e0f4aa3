package app.diagram.page;

/**
 * A page element showing a fretboard. The page counts these for the trial limit.
 */
public abstract class FretboardElement extends ContainerElement {

	private static final long serialVersionUID = 1L;

	protected FretboardElement() {
	}

	protected FretboardElement(FretboardElement that) {
		super(that);
	}

	/** The fretboard shown. */
	public abstract Object getFretboard();
}
