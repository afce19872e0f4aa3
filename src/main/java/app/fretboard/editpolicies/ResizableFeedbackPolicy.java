/*
 * Supplies the figure drawn while the fretboard is dragged or resized. It is a dotted white
 * rectangle on a blue background with an XOR outline, sized to the host's initial feedback bounds.
 */
package app.fretboard.editpolicies;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Creates the feedback when the Fretboard is resized.
 */
public class ResizableFeedbackPolicy extends ResizableEditPolicy {

	/* (non-Javadoc)
	 * Creates the Fretboard feedback.
	 * @see org.eclipse.gef.editpolicies.NonResizableEditPolicy#createDragSourceFeedbackFigure()
	 */
	protected IFigure createDragSourceFeedbackFigure() {
		RectangleFigure fig = new ResizeFeedbackFigure(this);
		styleFeedback(fig);
		fig.setLineStyle(Graphics.LINE_DOT);
		fig.setForegroundColor(ColorConstants.white);
		fig.setBounds(getInitialFeedbackBounds());
		// The figure is only painted once addFeedback has placed it on the feedback layer.
		addFeedback(fig);
		return fig;
	}

	public Shape styleFeedback(Shape shape) {
		// The XOR outline keeps the border visible over any colors underneath it.
		shape.setBackgroundColor(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
		shape.setOutlineXOR(true);
		return shape;
	}
}
