package app.core.model;

import app.chords.model.EdgeModel;
import app.model.BarreNode;
import app.model.ColourableElement;
import app.model.DecorationType;
import app.model.Fingerings;
import app.model.FretData;
import app.model.Note;
import app.model.Spelling;

import org.eclipse.swt.graphics.RGB;

/**
 * A note marker as the property sections see it: its colours, size, label
 * and the fretboard it marks a note on.
 */
public abstract class Fingering extends BarreNode implements ColourableElement {

	private static final long serialVersionUID = 1L;

	public static final String COLOUR_PROPERTY = "colour";

	/** Colours of the marker's own; null means the fretboard's. */
	private RGB fullColour;
	private RGB leftColour;
	private RGB rightColour;
	private RGB middleColour;

	protected Fingering() {
	}

	protected Fingering(Fingering that) {
		super(that);
		fullColour = that.fullColour;
		leftColour = that.leftColour;
		rightColour = that.rightColour;
		middleColour = that.middleColour;
	}

	/** The fretboard the marker is on. */
	public Note getNote() {
		return (Note) getDiagram();
	}

	public Note getMarkedNote() {
		return getNote();
	}

	/** The key of the marker's note in the fretboard's marker table. */
	public Object getMarkerKey() {
		return getSoundingNote();
	}

	/** @throws NoteException when the marker is off the instrument's strings */
	public Spelling getSpelling() throws NoteException {
		Spelling note = getSoundingNote();
		if (note == null) {
			throw new NoteException(String.valueOf(getCell()));
		}
		return note;
	}

	public EdgeModel getMode() {
		return getEdge();
	}

	public EdgeModel getStyle() {
		return getEdge();
	}

	public FretData getSize() {
		return FretData.valueOf(sizeAdjustment.name());
	}

	public boolean isOutlineDrawn() {
		return isOutlined();
	}

	public String getDescription() {
		return getCustomLabel();
	}

	public Fingerings getFingerNumber() {
		return getFingerings();
	}

	public ColourSet getLabelStyle() {
		DecorationType label = getLabel();
		return label == null ? null : ColourSet.valueOf(label.name());
	}

	public boolean isLabelOverridden() {
		return labelOverride != null;
	}

	public boolean isEnharmonicOverridden() {
		return noteOverride != null;
	}

	public boolean isUsingEnharmonic() {
		return intervalOverride != null;
	}

	/* COLOURS *************************************************************/

	public ColourOverrideType getOverrideType() {
		return ColourOverrideType.valueOf(backgroundStyle.name());
	}

	public RGB getDefaultColour() {
		return getNote().getMarkerColour();
	}

	public RGB getDefaultMiddleColour() {
		return getNote().getMarkerTextColour();
	}

	public RGB getDefaultTextColour() {
		return getNote().getMarkerTextColour();
	}

	/** The single colour of the marker, or null for the fretboard's. */
	public RGB getColourOverride() {
		return fullColour;
	}

	public RGB getFullColour() {
		return fullColour;
	}

	public void setFullColour(RGB colour) {
		RGB old = fullColour;
		fullColour = colour;
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	public RGB getLeftColour() {
		return leftColour;
	}

	public void setLeftColour(RGB colour) {
		RGB old = leftColour;
		leftColour = colour;
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	public RGB getRightColour() {
		return rightColour;
	}

	public void setRightColour(RGB colour) {
		RGB old = rightColour;
		rightColour = colour;
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	public RGB getMiddleColour() {
		return middleColour;
	}

	public void setMiddleColour(RGB colour) {
		RGB old = middleColour;
		middleColour = colour;
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	/** The two colours of a colour pair. */
	public RGB getFirstColour() {
		return leftColour != null ? leftColour : getDefaultColour();
	}

	public RGB getSecondColour() {
		return rightColour != null ? rightColour : getDefaultColour();
	}

	/** The label colour of the marker (its middle), or null for the fretboard's. */
	public RGB getTextColour() {
		return middleColour;
	}

	public RGB getTextColourOverride() {
		return middleColour;
	}

	public void setTextColour(RGB colour) {
		setMiddleColour(colour);
	}
}
