package app.chords.model;

import app.dot.model.DefaultFigureStyle;
import app.model.StringGauge;

import java.io.Serializable;

import org.eclipse.swt.graphics.FontData;

/**
 * The look of a fretboard, taken from one and applied to others.
 */
public class FretboardStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The name of the command that applies this style. */
	public String commandDescription;

	FontData titleFont;
	FontData tuningFont;
	FontData legendFont;
	FontData noteMarkerRulerFont;
	boolean showEdges;
	boolean roundedFretwires;
	boolean showingFretMarkerDots;
	boolean fretMarkerDotOval;
	boolean fretMarkerDotOutline;
	boolean highlightRoots;
	StringGauge stringGauge;
	DefaultFigureStyle markerSizeAdjustment;

	public FretboardStyle(String commandDescription) {
		this.commandDescription = commandDescription;
	}
}
