/*
 * Chooses the box figure drawn for an edge from the edge's shape, building it with the parent note
 * figure, the resource manager provider and the edge's style.
 */
package app.diagram.figures;

import app.dot.editor.ui.ResourceManagerProvider;
import app.chords.model.EdgeModel;

class ShapeFigureFactory
{
	private ShapeFigureFactory()
	{
	}

	public static AbstractBoxFigure createFigure(EdgeModel p_edge,
			NoteFigure p_parent, ResourceManagerProvider p_manager)
	{
		boolean b = AbstractBoxFigure.highlightAll;
		AbstractBoxFigure figure;
		// With highlightAll false, each listed shape returns its own figure class at its case; a
		// shape not listed reaches default and gets an OvalFigure.
		switch (p_edge.getShape())
		{
		case SQUARE:
			figure = new ColourPairFigure(p_parent, p_manager, p_edge.getStyle());
			if (!b) return figure;
		case TRIANGLE:
			figure = new FretboardFigure(p_parent, p_manager, p_edge.getStyle());
			if (!b) return figure;
		case DIAMOND:
			figure = new DiamondFigure(p_parent, p_manager, p_edge.getStyle());
			if (!b) return figure;
		case X:
			figure = new DiamondFigure2(p_parent, p_manager, p_edge.getStyle());
			if (!b) return figure;
		case O:
			figure = new RingFigure(p_parent, p_manager, p_edge.getStyle());
			if (!b) return figure;
		default:
			figure = new OvalFigure(p_parent, p_manager, p_edge.getStyle());
			return figure;
		}
	}
}
