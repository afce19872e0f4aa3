package app.diagram.figures;

import org.eclipse.draw2d.text.FlowPage;

/**
 * A figure showing text wrapped to its width, drawn anti-aliased.
 */
class WrappedTextFigure extends FlowPage {

	private final TextFlowAntialias textFlow = new TextFlowAntialias(this);

	WrappedTextFigure() {
		add(textFlow);
	}
}
