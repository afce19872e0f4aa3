package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Delegates to the given text layout when the figure's style asks for it.
 */
class DelegatingLocator extends DefaultLabelLayout {

	private final TextFigureLayout facade;
	final private StyledFigure f;

	protected DelegatingLocator(StyledFigure f, TextFigureLayout facade) {
		super(f);
		this.f = f;
		this.facade = facade;
	}

	@Override
	public Rectangle computeBounds(Rectangle bounds) {
		if (f.owner.usesTextLayout())
			return facade.computeBounds(bounds);
		return super.computeBounds(bounds);
	}

}
