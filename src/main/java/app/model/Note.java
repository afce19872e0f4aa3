package app.model;

import app.chords.model.DiagramModel;
import app.core.model.ColourSet;
import app.core.model.NoteMarker;
import app.diagram.page.ModelNode;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * A fretboard as the property sections see it: besides the settings of
 * {@link DiagramModel}, its colours (each one the preference default until
 * set) and which parts take the title's font.
 */
@XStreamAlias("fretboard")
public class Note extends DiagramModel implements ColourableElement {

	private static final long serialVersionUID = 1L;

	public static final String COLOUR_PROPERTY = "colour";

	/** The default colours: the preference of the same name as the colour. */
	public static class ColourDefaults {

		public RGB getColor(String key) {
			return PreferenceConverter.getColor(ModelNode.getPreferenceStore(), key);
		}

		public RGB getRgb(String key) {
			return getColor(key);
		}

		public RGB getDefaultColor(String key) {
			return PreferenceConverter.getDefaultColor(ModelNode.getPreferenceStore(), key);
		}

		public RGB getColour(String key) {
			return getColor(key);
		}
	}

	private static final ColourDefaults DEFAULTS = new ColourDefaults();

	/** Colours set on this fretboard, by name. */
	@XStreamAlias("colours")
	private Map colours = new HashMap();
	private boolean tuningUsesFretboardFont;
	private boolean legendUsesFretboardFont;
	private boolean noteMarkerRulerUsesFretboardFont;
	private transient Map markers;

	public Note() {
	}

	public Note(Note that) {
		super(that);
		colours = new HashMap(that.colours);
		tuningUsesFretboardFont = that.tuningUsesFretboardFont;
		legendUsesFretboardFont = that.legendUsesFretboardFont;
		noteMarkerRulerUsesFretboardFont = that.noteMarkerRulerUsesFretboardFont;
	}

	public static ColourDefaults getPreferences() {
		return DEFAULTS;
	}

	public static ColourDefaults getDefaults() {
		return DEFAULTS;
	}

	public static ColourDefaults getColourDefaults() {
		return DEFAULTS;
	}

	/* COLOURS *************************************************************/

	private RGB colour(String key) {
		RGB colour = (RGB) colours.get(key);
		return colour != null ? colour : DEFAULTS.getColor(key);
	}

	private void setColour(String key, RGB colour) {
		Object old = colour == null ? colours.remove(key) : colours.put(key, colour);
		firePropertyChange(COLOUR_PROPERTY, old, colour);
	}

	/** The colour of a part of the strings. */
	public RGB getColour(ModelElement element) {
		return colour(element.getPreferenceKey());
	}

	public RGB getColor(ModelElement element) {
		return getColour(element);
	}

	public void setColour(ModelElement element, RGB colour) {
		setColour(element.getPreferenceKey(), colour);
	}

	public RGB getFretboardColour() {
		return colour("fretboardColour");
	}

	public void setFretboardColour(RGB colour) {
		setColour("fretboardColour", colour);
	}

	public RGB getFretwireColour() {
		return colour("fretwireColour");
	}

	public void setFretwireColour(RGB colour) {
		setColour("fretwireColour", colour);
	}

	public RGB getNutColour() {
		return colour("nutColour");
	}

	public void setNutColour(RGB colour) {
		setColour("nutColour", colour);
	}

	public RGB getMarkerColour() {
		return colour("markerColour");
	}

	public void setMarkerColour(RGB colour) {
		setColour("markerColour", colour);
	}

	public RGB getMarkerTextColour() {
		return colour("markerTextColour");
	}

	public void setMarkerTextColour(RGB colour) {
		setColour("markerTextColour", colour);
	}

	public RGB getRootHighlightColour() {
		return colour("rootHighlightColour");
	}

	public void setRootHighlightColour(RGB colour) {
		setColour("rootHighlightColour", colour);
	}

	public RGB getFretMarkerDotColour() {
		return colour("fretMarkerDotColour");
	}

	public void setFretMarkerDotColour(RGB colour) {
		setColour("fretMarkerDotColour", colour);
	}

	public RGB getTitleTextColour() {
		return colour("titleTextColour");
	}

	public void setTitleTextColour(RGB colour) {
		setColour("titleTextColour", colour);
	}

	public RGB getTitleBackgroundColour() {
		return colour("titleBackgroundColour");
	}

	public void setTitleBackgroundColour(RGB colour) {
		setColour("titleBackgroundColour", colour);
	}

	public RGB getFretNumberTextColour() {
		return colour("fretNumberTextColour");
	}

	public void setFretNumberTextColour(RGB colour) {
		setColour("fretNumberTextColour", colour);
	}

	public RGB getFretNumberBackgroundColour() {
		return colour("fretNumberBackgroundColour");
	}

	public void setFretNumberBackgroundColour(RGB colour) {
		setColour("fretNumberBackgroundColour", colour);
	}

	public RGB getLegendTextColour() {
		return colour("legendTextColour");
	}

	public void setLegendTextColour(RGB colour) {
		setColour("legendTextColour", colour);
	}

	public RGB getLegendBackgroundColour() {
		return colour("legendBackgroundColour");
	}

	public void setLegendBackgroundColour(RGB colour) {
		setColour("legendBackgroundColour", colour);
	}

	public RGB getTuningTextColour() {
		return colour("tuningTextColour");
	}

	public void setTuningTextColour(RGB colour) {
		setColour("tuningTextColour", colour);
	}

	public RGB getTuningBackgroundColour() {
		return colour("tuningBackgroundColour");
	}

	public void setTuningBackgroundColour(RGB colour) {
		setColour("tuningBackgroundColour", colour);
	}

	public boolean isTuningUsingFretboardFont() {
		return tuningUsesFretboardFont;
	}

	public void setTuningUseFretboardFont(boolean value) {
		boolean old = tuningUsesFretboardFont;
		tuningUsesFretboardFont = value;
		firePropertyChange(FONT_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(value));
	}

	/** True while the part is shown, so that its font can be chosen. */
	public boolean isTuningFontSupported() {
		return isInstrumentTuningVisible();
	}

	public FontData getTuningFontData() {
		return tuningUsesFretboardFont ? getTitleFont() : getTuningFont();
	}

	public RGB getTuningForegroundColor() {
		return getTuningTextColour();
	}

	public RGB getTuningBackgroundColor() {
		return getTuningBackgroundColour();
	}

	public boolean isLegendUsingFretboardFont() {
		return legendUsesFretboardFont;
	}

	public void setLegendUseFretboardFont(boolean value) {
		boolean old = legendUsesFretboardFont;
		legendUsesFretboardFont = value;
		firePropertyChange(FONT_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(value));
	}

	/** True while the part is shown, so that its font can be chosen. */
	public boolean isLegendFontSupported() {
		return getLevelOneLabels() != DecorationType.NONE;
	}

	public FontData getLegendFontData() {
		return legendUsesFretboardFont ? getTitleFont() : getLegendFont();
	}

	public RGB getLegendForegroundColor() {
		return getLegendTextColour();
	}

	public RGB getLegendBackgroundColor() {
		return getLegendBackgroundColour();
	}

	public boolean isNoteMarkerRulerUsingFretboardFont() {
		return noteMarkerRulerUsesFretboardFont;
	}

	public void setNoteMarkerRulerUseFretboardFont(boolean value) {
		boolean old = noteMarkerRulerUsesFretboardFont;
		noteMarkerRulerUsesFretboardFont = value;
		firePropertyChange(FONT_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(value));
	}

	/** True while the part is shown, so that its font can be chosen. */
	public boolean isNoteMarkerRulerFontSupported() {
		return isShowingFretNumbers();
	}

	public FontData getNoteMarkerRulerFontData() {
		return noteMarkerRulerUsesFretboardFont ? getTitleFont() : getNoteMarkerRulerFont();
	}

	public RGB getNoteMarkerRulerForegroundColor() {
		return getFretNumberTextColour();
	}

	public RGB getNoteMarkerRulerBackgroundColor() {
		return getFretNumberBackgroundColour();
	}

	public RGB getFretColour() {
		return getFretboardColour();
	}

	public RGB getFretColor() {
		return getFretwireColour();
	}

	public RGB getStringColor() {
		return getNutColour();
	}

	public RGB getPrimaryColour() {
		return getMarkerColour();
	}

	/** The root highlight colour, as its colour row shows it. */
	public RGB getForegroundColor() {
		return getRootHighlightColour();
	}

	public RGB getSecondaryColour() {
		return getMarkerTextColour();
	}

	/** The fret marker dots' colour, as its colour row shows it. */
	public RGB getSecondaryColor() {
		return getFretMarkerDotColour();
	}

	/* TITLE FONT **********************************************************/

	public FontData getFontData() {
		return getTitleFont();
	}

	/** The title font's height in points; a title without a font of its own is drawn in the default font. */
	public int getFontSize() {
		return (getTitleFont() == null ? JFaceResources.getDefaultFont().getFontData()[0] : getTitleFont()).getHeight();
	}

	public RGB getFontColour() {
		return getTitleTextColour();
	}

	/* SETTINGS UNDER THE SECTIONS' NAMES **********************************/

	public boolean isShowFretboardEdges() {
		return isShowEdges();
	}

	public boolean isShowMuteOpenStringArea() {
		return isMuteAndOpenStringAreaVisible();
	}

	public boolean isFillMuteOpenStringArea() {
		return isFillMuteAndOpenStringArea();
	}

	public boolean isPlaceNoteMarkersByFretwires() {
		return isPlaceNoteMarkersByFretWires();
	}

	public MarkerSize getMuteOpenMarkerSize() {
		return MarkerSize.valueOf(getMarkerSizeAdjustment().name());
	}

	public boolean hasRoundedFretwireEnds() {
		return isRoundedFretwires();
	}

	public boolean isTuningShown() {
		return isInstrumentTuningVisible();
	}

	public boolean isMarkerDotsVisible() {
		return isShowingFretMarkerDots();
	}

	public boolean isActive() {
		return isShowingFretMarkerDots();
	}

	public boolean isOvalMarkerDots() {
		return isFretMarkerDotOval();
	}

	public boolean isMarkerDotsOutlined() {
		return isFretMarkerDotOutline();
	}

	public boolean isRootHighlighted() {
		return getHighlightRoots();
	}

	public boolean isDrawnOnOpenStrings() {
		return isNoteMarkerLabelsOnOpenStrings();
	}

	public ColourSet getNoteMarkerLabelType() {
		return ColourSet.valueOf(getDotLabels().name());
	}

	public ColourSet getLegend1Type() {
		return ColourSet.valueOf(getLevelOneLabels().name());
	}

	public ColourSet getLegend2Type() {
		return ColourSet.valueOf(getLevelTwoLabels().name());
	}

	public Collection getNotes() {
		return getDots();
	}

	public Collection getFingerings() {
		return getDots();
	}

	public boolean isConnected() {
		return hasConnections();
	}

	/** Whether the fret-marker dots are drawn (their colour applies). */
	public boolean isDrawable() {
		return isShowingFretMarkerDots();
	}

	/** Whether the tuning is shown (its font applies). */
	public boolean isEnabled() {
		return isInstrumentTuningVisible();
	}

	/** Whether fret numbers are shown. */
	public boolean isInCenter() {
		return isShowingFretNumbers();
	}

	/** Whether "Fr" is shown by the fret numbers. */
	public boolean isInCircle() {
		return isShowingFretByFretNumbers();
	}

	/** Whether the fret numbers are Roman numerals. */
	public boolean isAtPosition() {
		return isRomanNumeralFretNumbers();
	}

	/** The starting fret; 1 means a starting-fret-only number has nothing to show. */
	public int getFlag() {
		return getStartingFret();
	}

	/* NOTES ***************************************************************/

	public boolean hasRoot() {
		return getRoot() != null;
	}

	public boolean hasEnharmonicOverride(Spelling note) {
		return getNoteEnharmonic(note) != null;
	}

	public boolean hasLabelOverride(Spelling note) {
		return getNoteLabel(note) != null;
	}

	/** Notes can be written otherwise when the markers show note names or intervals. */
	public boolean isEnharmonicCapable() {
		return getDotLabels() == DecorationType.NOTE_NAME || getDotLabels() == DecorationType.INTERVAL;
	}

	/** True when the interval has another name of the same size. */
	public boolean supportsInterval(Interval interval) {
		return Interval.enharmonicsFor(interval).size() > 1;
	}

	/** The table of this fretboard's notes that have markers. */
	public Note getMarkerTable() {
		return this;
	}

	/** True when a marker of the note (a Spelling) is placed. */
	public boolean hasMarker(Object note) {
		for (Iterator i = getDots().iterator(); i.hasNext();) {
			if (((BarreNode) i.next()).getSoundingNote() == note) {
				return true;
			}
		}
		return false;
	}

	/** The one marker object standing for the note on this fretboard. */
	public NoteMarker getMarker(Object note) {
		if (markers == null) {
			markers = new HashMap();
		}
		NoteMarker marker = (NoteMarker) markers.get(note);
		if (marker == null) {
			marker = new NoteMarker((Spelling) note);
			markers.put(note, marker);
		}
		return marker;
	}
}
