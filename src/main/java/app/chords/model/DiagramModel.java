/*
 * Holds what a fretboard diagram shows and how it is drawn, and each model setter except
 * setReadOnly reports its change through firePropertyChange under one of ten property names, so a
 * listener hears about a group of settings rather than a single field. Markers live in the dots
 * list; addChild and removeChild guard it and add the DOTS event and connection wiring. Three maps
 * hold per-note spellings, per-interval spellings and per-note labels, which override the
 * fretboard-wide choices. Twelve drawing settings travel together as a FretboardStyle: getStyle
 * reads them, applyStyle writes them, and the copy constructor copies them through applyStyle.
 */
package app.chords.model;

import app.core.model.Connection2;
import app.core.model.ModelUtil;
import app.diagram.model.notes.NoteSequence;
import app.diagram.page.Connection;
import app.diagram.page.FretboardElement;
import app.diagram.page.ModelNode;
import app.dot.model.Cell;
import app.dot.model.DefaultFigureStyle;
import app.dot.model.FeatureFlags;
import app.fretboard.model.Barre;
import app.fretboard.model.Pitch;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.model.BarreNode;
import app.model.DecorationType;
import app.model.FretLabelMode;
import app.model.Interval;
import app.model.ModelException;
import app.model.Spelling;
import app.model.StringGauge;
import app.tuning.model.CategoryRepository;
import app.tuning.model.TuningElement;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * A fretboard diagram: an instrument's strings over a range of frets, the note
 * markers placed on it, its root note, title, legend and the settings of how
 * it is drawn. Every change is reported as a property change.
 */
public abstract class DiagramModel extends FretboardElement {

	/**
	 * Kept fixed so Java serialization of this class stays keyed to one version number.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Several setters share each name, so an event tells a listener which group changed, not which
	 * field: setFretCount and setStartingFret both report FRETS_PROPERTY, and the four font
	 * setters all report FONT_PROPERTY.
	 */
	public static final String DOTS_PROPERTY = "dots";
	public static final String ROOT_PROPERTY = "root";
	public static final String INSTRUMENT_PROPERTY = "instrument";
	public static final String FRETS_PROPERTY = "frets";
	public static final String LAYOUT_PROPERTY = "layout";
	public static final String LABELS_PROPERTY = "labels";
	public static final String MARKERS_PROPERTY = "markers";
	public static final String TITLE_PROPERTY = "title";
	public static final String FONT_PROPERTY = "font";
	public static final String ENHARMONIC_PROPERTY = "enharmonic";

	/** The fewest frets a fretboard shows. */
	public static final int MIN_FRET_COUNT = 3;

	/**
	 * The XStream aliases fix the element names of these five fields; the other fields are written
	 * under their own field names, and XStream skips the transient readOnly.
	 */
	@XStreamAlias("dots")
	private ArrayList dots = new ArrayList();
	@XStreamAlias("instrument")
	private NoteSequence instrument = NoteSequence.createDefault();
	@XStreamAlias("root")
	private Spelling root;
	@XStreamAlias("fretCount")
	private int fretCount = 5;
	/**
	 * Starts at 1, the lowest value setStartingFret allows.
	 */
	@XStreamAlias("startingFret")
	private int startingFret = 1;
	private boolean leftHanded;
	private boolean showEdges = true;
	private boolean muteAndOpenStringAreaVisible = true;
	private boolean fillMuteAndOpenStringArea;
	private boolean placeNoteMarkersByFretWires;
	private boolean instrumentTuningVisible = true;
	private StringGauge stringGauge = StringGauge.DEFAULT;
	private DefaultFigureStyle markerSizeAdjustment = DefaultFigureStyle.DEFAULT;
	private boolean romanNumeralFretNumbers;
	private boolean showingFretNumbers = true;
	private boolean showingFretByFretNumbers;
	private FretLabelMode fretLabelMode = FretLabelMode.STARTING_FRET_ONLY;
	private DecorationType dotLabels = DecorationType.NONE;
	private DecorationType levelOneLabels = DecorationType.NOTE_NAME;
	private DecorationType levelTwoLabels = DecorationType.NONE;
	private boolean highlightRoots = true;
	private boolean showingFretMarkerDots = true;
	private boolean fretMarkerDotOval;
	private boolean fretMarkerDotOutline;
	private boolean roundedFretwires;
	private boolean noteMarkerLabelsOnOpenStrings;
	private String title = "";
	private boolean titleVisible = true;
	private int titleAlignment = SWT.CENTER; // as the alignment buttons and the title figure read it
	private FontData titleFont;
	private FontData tuningFont;
	private FontData legendFont;
	private FontData noteMarkerRulerFont;
	/** Fretboard-wide writing of notes, intervals (by semitones) and labels (by note). */
	private Map noteEnharmonics = new HashMap();
	/**
	 * Keyed by the Integer count of semitones, so one entry spells every interval of that size.
	 */
	private Map intervalEnharmonics = new HashMap();
	/**
	 * Keyed by note; an entry here wins over dotLabels in getLabel.
	 */
	private Map noteLabels = new HashMap();
	/**
	 * Transient and not copied by the copy constructor, so a copy or a freshly loaded diagram is
	 * writable until setReadOnly(true) is called.
	 */
	private transient boolean readOnly;

	protected DiagramModel() {
		// size is inherited; a new diagram starts 160 wide and 220 high.
		size = new Dimension(160, 220);
	}

	/** A copy with copies of the markers and of the connections between them. */
	protected DiagramModel(DiagramModel that) {
		super(that);
		// Plain reference assignments: the copy shares the same instrument and root objects with
		// the source.
		instrument = that.instrument;
		root = that.root;
		fretCount = that.fretCount;
		startingFret = that.startingFret;
		// Copies the twelve style settings, including showEdges, highlightRoots and the four
		// fonts, which are not assigned individually below; it also fires a LAYOUT event from the
		// new diagram.
		applyStyle(that.getStyle());
		leftHanded = that.leftHanded;
		muteAndOpenStringAreaVisible = that.muteAndOpenStringAreaVisible;
		fillMuteAndOpenStringArea = that.fillMuteAndOpenStringArea;
		placeNoteMarkersByFretWires = that.placeNoteMarkersByFretWires;
		instrumentTuningVisible = that.instrumentTuningVisible;
		romanNumeralFretNumbers = that.romanNumeralFretNumbers;
		showingFretNumbers = that.showingFretNumbers;
		showingFretByFretNumbers = that.showingFretByFretNumbers;
		fretLabelMode = that.fretLabelMode;
		dotLabels = that.dotLabels;
		levelOneLabels = that.levelOneLabels;
		levelTwoLabels = that.levelTwoLabels;
		noteMarkerLabelsOnOpenStrings = that.noteMarkerLabelsOnOpenStrings;
		title = that.title;
		titleVisible = that.titleVisible;
		titleAlignment = that.titleAlignment;
		// The maps themselves are new, so later edits on either diagram stay apart, but their keys
		// and values are shared.
		noteEnharmonics = new HashMap(that.noteEnharmonics);
		intervalEnharmonics = new HashMap(that.intervalEnharmonics);
		noteLabels = new HashMap(that.noteLabels);
		// Maps each source marker to its copy; the whole map goes to ModelUtil.relink once every
		// copy has been added.
		Map copies = new HashMap();
		for (Iterator i = that.dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			// The copy goes through Barre's copy constructor, so each source marker must be a
			// Barre for the cast to succeed.
			BarreNode copy = new Barre((Barre) dot);
			copies.put(dot, copy);
			// addChild puts the copy into dots and fires one DOTS event per marker.
			addChild(copy);
		}
		// Called after the loop, so every copy is already a child of this diagram when relink
		// runs.
		ModelUtil.relink(copies);
	}

	/** The switches of optional drawing features. */
	public static FeatureFlags getInstance() {
		// Static and independent of any diagram; it hands out FeatureFlags' shared instance.
		return FeatureFlags.getInstance();
	}

	/** True when the fretboard was loaded from a file that cannot be written. */
	public boolean isReadOnly() {
		return readOnly;
	}

	/** Set by whoever loads the fretboard. */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	protected List getChildren() {
		// The live list itself; getDots is the path that hands out copies.
		return dots;
	}

	public Object getFretboard() {
		// A diagram answers as its own fretboard.
		return this;
	}

	/* NOTE MARKERS ********************************************************/

	public boolean addDot(BarreNode dot) {
		return addChild(dot);
	}

	public boolean removeDot(BarreNode dot) {
		return removeChild(dot);
	}

	public boolean addChild(ModelNode child) {
		// Rejected in order: a child that is not a BarreNode, one already in dots, and one the
		// superclass refuses. The contains test runs first, so a duplicate never reaches
		// super.addChild.
		if (!(child instanceof BarreNode) || dots.contains(child) || !super.addChild(child)) {
			return false;
		}
		// connections made before the marker was placed are now known to the page too
		for (Iterator i = ((BarreNode) child).getSourceConnections().iterator(); i.hasNext();) {
			((Connection) i.next()).attach();
		}
		// Old null and new the marker signals an addition; removeChild sends the reverse pair, old
		// the marker and new null.
		firePropertyChange(DOTS_PROPERTY, null, child);
		return true;
	}

	public boolean removeChild(ModelNode child) {
		// Only the superclass decides whether the child was present; when it refuses, no event
		// fires.
		if (!super.removeChild(child)) {
			return false;
		}
		firePropertyChange(DOTS_PROPERTY, child, null);
		return true;
	}

	public void addNode(BarreNode dot) {
		// addDot's boolean result is discarded.
		addDot(dot);
	}

	public void removeNode(BarreNode dot) {
		removeDot(dot);
	}

	public Collection getDots() {
		// A snapshot: callers may iterate it while markers are added or removed, and changing it
		// does not change the diagram.
		return new ArrayList(dots);
	}

	public Collection getNodes() {
		// Same snapshot as getDots; getBarres below is another name for it.
		return getDots();
	}

	public Collection getBarres() {
		return getDots();
	}

	/** The marker on the cell, or null. */
	public BarreNode getDot(Cell cell) {
		// Linear scan in insertion order; if two markers share a cell, the one added first is
		// returned.
		for (Iterator i = dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			if (dot.getCell().equals(cell)) {
				return dot;
			}
		}
		return null;
	}

	public BarreNode getBarreAt(Cell cell) {
		return getDot(cell);
	}

	/** True when any marker is connected to another. */
	public boolean hasConnections() {
		for (Iterator i = dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			// A marker counts whether it is the source or the target of a connection; with no
			// markers the answer is false.
			if (!dot.getSourceConnections().isEmpty() || !dot.getTargetConnections().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/* ROOT ****************************************************************/

	public Spelling getRoot() {
		return root;
	}

	/** @return the previous root */
	public Spelling setRoot(Spelling newRoot) {
		Spelling old = root;
		// Stored without touching the markers; getRoots asks each marker's isRoot instead of
		// comparing with this field.
		root = newRoot;
		firePropertyChange(ROOT_PROPERTY, old, newRoot);
		return old;
	}

	public void setRootSpelling(Spelling newRoot) {
		// Another name for setRoot, without the returned previous root.
		setRoot(newRoot);
	}

	/** The markers of the root note. */
	public Collection getRoots() {
		List result = new ArrayList();
		for (Iterator i = dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			// Which markers are roots is decided by each marker, not by this diagram's root field.
			if (dot.isRoot()) {
				result.add(dot);
			}
		}
		return result;
	}

	/** The first marker of the root note, or null. */
	public BarreNode getRootBarre() {
		Collection roots = getRoots();
		// Because getRoots keeps the order of dots, this is the earliest-added root marker.
		return roots.isEmpty() ? null : (BarreNode) roots.iterator().next();
	}

	/* NAMES OF NOTES, INTERVALS AND LABELS ********************************/

	public Pitch getNoteEnharmonic(Spelling note) {
		// Null when the note has no fretboard-wide spelling.
		return (Pitch) noteEnharmonics.get(note);
	}

	/** Writes every marker of the pitch's note as the pitch. */
	public void setNoteEnharmonic(Pitch pitch) {
		// A null pitch is ignored here; to remove a spelling, pass a null pitch to the
		// two-argument form.
		if (pitch != null) {
			setNoteEnharmonic(pitch.getNote(), pitch);
		}
	}

	public void setNoteEnharmonic(Spelling note, Pitch pitch) {
		// A null pitch removes the note's entry and a non-null one replaces it; either way old is
		// what was stored before, or null if nothing was. For example, with a note already mapped
		// to pitch A, storing pitch B reports A as old.
		Object old = pitch == null ? noteEnharmonics.remove(note) : noteEnharmonics.put(note, pitch);
		firePropertyChange(ENHARMONIC_PROPERTY, old, pitch);
	}

	public Interval getIntervalEnharmonic(int semitones) {
		// Found by size alone: asking for 6 semitones returns whichever Interval was last stored
		// under 6.
		return (Interval) intervalEnharmonics.get(Integer.valueOf(semitones));
	}

	/** Writes every interval of the same size as the given one. */
	public void setIntervalEnharmonic(Interval interval) {
		if (interval != null) {
			// put replaces any earlier interval of the same size, and that interval becomes the
			// event's old value.
			Object old = intervalEnharmonics.put(Integer.valueOf(interval.getNumberOfSemitones()), interval);
			firePropertyChange(ENHARMONIC_PROPERTY, old, interval);
		}
	}

	public void clearIntervalEnharmonic(int semitones) {
		// Fires even when nothing was stored for that size, with both old and new null.
		Object old = intervalEnharmonics.remove(Integer.valueOf(semitones));
		firePropertyChange(ENHARMONIC_PROPERTY, old, null);
	}

	/** The label set for a note, or null. */
	public DecorationType getNoteLabel(Spelling note) {
		return (DecorationType) noteLabels.get(note);
	}

	public void setNoteLabel(Spelling note, DecorationType label) {
		// Same pattern as the spellings: null removes the entry, and old is whatever was stored
		// before.
		Object old = label == null ? noteLabels.remove(note) : noteLabels.put(note, label);
		firePropertyChange(LABELS_PROPERTY, old, label);
	}

	/** The label markers of the note show. */
	public DecorationType getLabel(Spelling note) {
		DecorationType label = getNoteLabel(note);
		// The per-note label comes first, then the fretboard-wide dotLabels; a note with no entry
		// shows dotLabels.
		return label != null ? label : dotLabels;
	}

	/**
	 * Sets the label of every marker of a note.
	 * @throws ModelException when no note is given
	 */
	public void setLabel(Spelling note, DecorationType label) throws ModelException {
		if (note == null) {
			// The label's text becomes the message; String.valueOf turns a null label into the
			// word null.
			throw new ModelException(String.valueOf(label));
		}
		// A null label removes the note's entry, so getLabel falls back to dotLabels.
		setNoteLabel(note, label);
	}

	/* INSTRUMENT AND FRETS ************************************************/

	public NoteSequence getInstrument() {
		return instrument;
	}

	public NoteSequence getStringSet() {
		return instrument;
	}

	/** Changes the instrument; with keepTuning its strings keep the current tuning where they can. */
	public void setInstrument(NoteSequence newInstrument, boolean keepTuning) {
		NoteSequence old = instrument;
		// Retunes only when keepTuning is set and an instrument already exists; otherwise the
		// argument is stored as given. The event reports the stored object, which can differ from
		// the argument.
		instrument = keepTuning && old != null ? newInstrument.retunedAs(old) : newInstrument;
		firePropertyChange(INSTRUMENT_PROPERTY, old, instrument);
	}

	/** The library's tuning this fretboard's instrument is, or null when it is none of them. */
	public Tuning getTuning() {
		// Looked up in the repository on each call; the diagram caches nothing.
		return CategoryRepository.getInstance().findTuning(instrument);
	}

	/** Tunes the fretboard's instrument as the library's tuning. */
	public void setTuning(Tuning tuning) {
		// Passes keepTuning as false, so the tuning's definition replaces the strings outright.
		setInstrument(tuning.getDefinition(), false);
	}

	/** True when the fretboard's tuning is the element or lies inside it. */
	public boolean references(TuningElement element) {
		// Walks from the diagram's tuning up through its parents. When the instrument matches no
		// library tuning the walk starts at null and the answer is false.
		for (LibraryNode node = getTuning(); node != null; node = node.getParent()) {
			if (node.equals(element)) {
				return true;
			}
		}
		return false;
	}

	public int getFretCount() {
		return fretCount;
	}

	public void setFretCount(int count) {
		int old = fretCount;
		// Clamped only from below: 1 becomes 3 and 7 stays 7. The event reports the clamped value.
		fretCount = Math.max(count, MIN_FRET_COUNT);
		firePropertyChange(FRETS_PROPERTY, old, fretCount);
	}

	public int getStartingFret() {
		return startingFret;
	}

	public int getFirstFret() {
		return startingFret;
	}

	public void setStartingFret(int fret) {
		int old = startingFret;
		// Clamped only from below: 0 or a negative fret becomes 1, and the event reports the
		// stored value.
		startingFret = Math.max(fret, 1);
		firePropertyChange(FRETS_PROPERTY, old, startingFret);
	}

	/* LAYOUT **************************************************************/

	public boolean isLeftHanded() {
		return leftHanded;
	}

	public void setLeftHanded(boolean value) {
		boolean old = leftHanded;
		leftHanded = value;
		// change boxes both booleans, so listeners receive Boolean old and new values.
		change(LAYOUT_PROPERTY, old, value);
	}

	public boolean isShowEdges() {
		return showEdges;
	}

	public void setShowEdges(boolean value) {
		boolean old = showEdges;
		showEdges = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	public boolean isMuteAndOpenStringAreaVisible() {
		return muteAndOpenStringAreaVisible;
	}

	public void setMuteAndOpenStringAreaVisible(boolean value) {
		boolean old = muteAndOpenStringAreaVisible;
		muteAndOpenStringAreaVisible = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	public boolean isFillMuteAndOpenStringArea() {
		return fillMuteAndOpenStringArea;
	}

	public void setFillMuteAndOpenStringArea(boolean value) {
		boolean old = fillMuteAndOpenStringArea;
		fillMuteAndOpenStringArea = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	public boolean isPlaceNoteMarkersByFretWires() {
		return placeNoteMarkersByFretWires;
	}

	public boolean isDotNearFret() {
		return placeNoteMarkersByFretWires;
	}

	public void setPlaceNoteMarkersByFretWires(boolean value) {
		boolean old = placeNoteMarkersByFretWires;
		placeNoteMarkersByFretWires = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	public boolean isInstrumentTuningVisible() {
		return instrumentTuningVisible;
	}

	public void setInstrumentTuningVisible(boolean value) {
		boolean old = instrumentTuningVisible;
		instrumentTuningVisible = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	public StringGauge getStringGauge() {
		return stringGauge;
	}

	public void setStringGauge(StringGauge gauge) {
		StringGauge old = stringGauge;
		stringGauge = gauge;
		// Reported under LAYOUT_PROPERTY, the same name applyStyle uses for a whole style.
		firePropertyChange(LAYOUT_PROPERTY, old, gauge);
	}

	public boolean isRoundedFretwires() {
		return roundedFretwires;
	}

	public void setRoundedFretwires(boolean value) {
		boolean old = roundedFretwires;
		roundedFretwires = value;
		change(LAYOUT_PROPERTY, old, value);
	}

	/* FRET NUMBERS AND MARKER DOTS ****************************************/

	public boolean isRomanNumeralFretNumbers() {
		return romanNumeralFretNumbers;
	}

	public void setRomanNumeralFretNumbers(boolean value) {
		boolean old = romanNumeralFretNumbers;
		romanNumeralFretNumbers = value;
		// The fret-number and fret-marker-dot settings all report MARKERS_PROPERTY.
		change(MARKERS_PROPERTY, old, value);
	}

	public boolean isShowingFretNumbers() {
		return showingFretNumbers;
	}

	public void setShowingFretNumbers(boolean value) {
		boolean old = showingFretNumbers;
		showingFretNumbers = value;
		change(MARKERS_PROPERTY, old, value);
	}

	public boolean isShowingFretByFretNumbers() {
		return showingFretByFretNumbers;
	}

	public void setShowingFretByFretNumbers(boolean value) {
		boolean old = showingFretByFretNumbers;
		showingFretByFretNumbers = value;
		change(MARKERS_PROPERTY, old, value);
	}

	/** Where the fret numbers are written. */
	public FretLabelMode getFretLabelMode() {
		return fretLabelMode;
	}

	public void setFretLabelMode(FretLabelMode mode) {
		FretLabelMode old = fretLabelMode;
		fretLabelMode = mode;
		firePropertyChange(MARKERS_PROPERTY, old, mode);
	}

	public boolean isShowingFretMarkerDots() {
		return showingFretMarkerDots;
	}

	public void setShowingFretMarkerDots(boolean value) {
		boolean old = showingFretMarkerDots;
		showingFretMarkerDots = value;
		change(MARKERS_PROPERTY, old, value);
	}

	public boolean isFretMarkerDotOval() {
		return fretMarkerDotOval;
	}

	public void setFretMarkerDotOval(boolean value) {
		boolean old = fretMarkerDotOval;
		fretMarkerDotOval = value;
		change(MARKERS_PROPERTY, old, value);
	}

	public boolean isFretMarkerDotOutline() {
		return fretMarkerDotOutline;
	}

	public void setFretMarkerDotOutline(boolean value) {
		boolean old = fretMarkerDotOutline;
		fretMarkerDotOutline = value;
		change(MARKERS_PROPERTY, old, value);
	}

	public DefaultFigureStyle getMarkerSizeAdjustment() {
		return markerSizeAdjustment;
	}

	public void setMarkerSizeAdjustment(DefaultFigureStyle size) {
		DefaultFigureStyle old = markerSizeAdjustment;
		markerSizeAdjustment = size;
		// The marker size is part of the style, yet set alone it reports MARKERS_PROPERTY, while
		// applyStyle reports it under LAYOUT_PROPERTY.
		firePropertyChange(MARKERS_PROPERTY, old, size);
	}

	/* LABELS **************************************************************/

	public DecorationType getDotLabels() {
		return dotLabels;
	}

	public void setDotLabels(DecorationType labels) {
		DecorationType old = dotLabels;
		dotLabels = labels;
		firePropertyChange(LABELS_PROPERTY, old, labels);
	}

	public DecorationType getLevelOneLabels() {
		return levelOneLabels;
	}

	public void setLevelOneLabels(DecorationType labels) {
		DecorationType old = levelOneLabels;
		levelOneLabels = labels;
		firePropertyChange(LABELS_PROPERTY, old, labels);
	}

	public DecorationType getLevelTwoLabels() {
		return levelTwoLabels;
	}

	public void setLevelTwoLabels(DecorationType labels) {
		DecorationType old = levelTwoLabels;
		levelTwoLabels = labels;
		firePropertyChange(LABELS_PROPERTY, old, labels);
	}

	public boolean getHighlightRoots() {
		return highlightRoots;
	}

	public void setHighlightRoots(boolean value) {
		boolean old = highlightRoots;
		highlightRoots = value;
		// highlightRoots is part of the style, yet set alone it reports LABELS_PROPERTY.
		change(LABELS_PROPERTY, old, value);
	}

	public boolean isNoteMarkerLabelsOnOpenStrings() {
		return noteMarkerLabelsOnOpenStrings;
	}

	public void setNoteMarkerLabelsOnOpenStrings(boolean value) {
		boolean old = noteMarkerLabelsOnOpenStrings;
		noteMarkerLabelsOnOpenStrings = value;
		change(LABELS_PROPERTY, old, value);
	}

	/* TITLE AND FONTS *****************************************************/

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		String old = title;
		title = newTitle;
		// The title text and its alignment report TITLE_PROPERTY with their old and new values;
		// titleVisible goes through change as a Boolean pair.
		firePropertyChange(TITLE_PROPERTY, old, newTitle);
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}

	public void setTitleVisible(boolean value) {
		boolean old = titleVisible;
		titleVisible = value;
		change(TITLE_PROPERTY, old, value);
	}

	public int getTitleAlignment() {
		return titleAlignment;
	}

	public void setTitleAlignment(int alignment) {
		int old = titleAlignment;
		titleAlignment = alignment;
		firePropertyChange(TITLE_PROPERTY, old, alignment);
	}

	public FontData getTitleFont() {
		return titleFont;
	}

	public void setTitleFont(FontData font) {
		FontData old = titleFont;
		titleFont = font;
		// Each of the four font setters reports FONT_PROPERTY, so the name alone does not tell a
		// listener which font changed.
		firePropertyChange(FONT_PROPERTY, old, font);
	}

	public FontData getTuningFont() {
		return tuningFont;
	}

	public void setTuningFont(FontData font) {
		FontData old = tuningFont;
		tuningFont = font;
		firePropertyChange(FONT_PROPERTY, old, font);
	}

	public FontData getLegendFont() {
		return legendFont;
	}

	public void setLegendFont(FontData font) {
		FontData old = legendFont;
		legendFont = font;
		firePropertyChange(FONT_PROPERTY, old, font);
	}

	public FontData getNoteMarkerRulerFont() {
		return noteMarkerRulerFont;
	}

	public void setNoteMarkerRulerFont(FontData font) {
		FontData old = noteMarkerRulerFont;
		noteMarkerRulerFont = font;
		firePropertyChange(FONT_PROPERTY, old, font);
	}

	/* STYLE ***************************************************************/

	/** The look of this fretboard. */
	public FretboardStyle getStyle() {
		// A new snapshot with a null commandDescription. Setters here assign new values rather
		// than alter the snapshot, so later changes to the diagram do not show in it; the FontData
		// objects themselves are shared.
		FretboardStyle style = new FretboardStyle(null);
		style.titleFont = titleFont;
		style.tuningFont = tuningFont;
		style.legendFont = legendFont;
		style.noteMarkerRulerFont = noteMarkerRulerFont;
		style.showEdges = showEdges;
		style.roundedFretwires = roundedFretwires;
		style.showingFretMarkerDots = showingFretMarkerDots;
		style.fretMarkerDotOval = fretMarkerDotOval;
		style.fretMarkerDotOutline = fretMarkerDotOutline;
		style.highlightRoots = highlightRoots;
		style.stringGauge = stringGauge;
		style.markerSizeAdjustment = markerSizeAdjustment;
		return style;
	}

	public void applyStyle(FretboardStyle style) {
		// The old snapshot is taken before any field changes, so the event carries both the
		// previous look and the new one.
		FretboardStyle old = getStyle();
		titleFont = style.titleFont;
		tuningFont = style.tuningFont;
		legendFont = style.legendFont;
		noteMarkerRulerFont = style.noteMarkerRulerFont;
		showEdges = style.showEdges;
		roundedFretwires = style.roundedFretwires;
		showingFretMarkerDots = style.showingFretMarkerDots;
		fretMarkerDotOval = style.fretMarkerDotOval;
		fretMarkerDotOutline = style.fretMarkerDotOutline;
		highlightRoots = style.highlightRoots;
		stringGauge = style.stringGauge;
		markerSizeAdjustment = style.markerSizeAdjustment;
		// A single LAYOUT event covers all twelve fields, fonts included; no FONT_PROPERTY event
		// fires. The style's fields are read directly, so a null style throws
		// NullPointerException.
		firePropertyChange(LAYOUT_PROPERTY, old, style);
	}

	private void change(String property, boolean old, boolean value) {
		// Boxes both values with Boolean.valueOf so that every boolean setter goes through one
		// call to the inherited firePropertyChange.
		firePropertyChange(property, Boolean.valueOf(old), Boolean.valueOf(value));
	}
}
