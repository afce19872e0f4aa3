package app.model;

import app.chords.model.DiagramModel;
import app.chords.model.EdgeModel;
import app.chords.model.ModelFactory;
import app.core.model.Connection2;
import app.diagram.page.Connection;
import app.diagram.page.ConnectionManager;
import app.dot.model.Cell;
import app.dot.model.DefaultFigureStyle;
import app.core.model.ElementModel;
import app.diagram.page.ModelNode;
import app.fretboard.model.Pitch;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A note marker on a fretboard. Its note follows from its cell and the
 * fretboard's instrument; it is a root when its note is the fretboard's root.
 * How its note, interval and label are written may be overridden for this
 * marker alone, or for the whole fretboard. Markers are made as {@link app.fretboard.model.Barre}.
 */
public abstract class BarreNode extends ModelNode implements ElementModel {

	private static final long serialVersionUID = 1L;

	public static final String CELL_PROPERTY = "cell";
	public static final String TYPE_PROPERTY = "type";
	public static final String FINGERING_PROPERTY = "fingering";
	public static final String STYLE_PROPERTY = "style";
	public static final String LABEL_PROPERTY = "label";
	public static final String ENHARMONIC_PROPERTY = "enharmonic";
	public static final String ROOT_PROPERTY = "root";
	public static final String CONNECTIONS_PROPERTY = "connections";

	@XStreamAlias("cell")
	private Cell cell = new Cell(1, 1);
	@XStreamAlias("type")
	private EdgeModel edge = ModelFactory.defaultEdge();
	@XStreamAlias("fingering")
	private Fingerings fingerings;
	@XStreamAlias("background")
	protected FigureStyle backgroundStyle = FigureStyle.DEFAULT;
	@XStreamAlias("customLabel")
	private String customLabel;
	@XStreamAlias("outlined")
	private boolean outlined;
	@XStreamAlias("size")
	protected DefaultFigureStyle sizeAdjustment = DefaultFigureStyle.DEFAULT;
	@XStreamAlias("interval")
	protected Interval intervalOverride;
	@XStreamAlias("pitch")
	protected Pitch noteOverride;
	@XStreamAlias("labelType")
	protected DecorationType labelOverride;
	@XStreamAlias("attachments")
	private Map attachments;

	private transient ConnectionManager connections;

	protected BarreNode() {
	}

	protected BarreNode(BarreNode that) {
		cell = that.cell;
		edge = that.edge;
		fingerings = that.fingerings;
		backgroundStyle = that.backgroundStyle;
		customLabel = that.customLabel;
		outlined = that.outlined;
		sizeAdjustment = that.sizeAdjustment;
		intervalOverride = that.intervalOverride;
		noteOverride = that.noteOverride;
		labelOverride = that.labelOverride;
		attachments = that.attachments == null ? null : new HashMap(that.attachments);
	}

	/* PLACE ***************************************************************/

	/** The fretboard the marker is on (or was last on). */
	public DiagramModel getDiagram() {
		return (DiagramModel) getLastParent();
	}

	/** The fretboard, which groups the markers that may share a barre. */
	public Object getGroup() {
		return getDiagram();
	}

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		Cell old = this.cell;
		this.cell = cell;
		firePropertyChange(CELL_PROPERTY, old, cell);
	}

	public Cell getState() {
		return cell;
	}

	public void setState(Cell state) {
		setCell(state);
	}

	public Cell getPosition() {
		return new Cell(cell.string, cell.fret, getSoundingNote());
	}

	/** The string the marker stands on, as matched by "select matching". */
	public Placement getPlacement() {
		return new Placement(cell.string);
	}

	public static class Placement {
		public final int index;

		Placement(int index) {
			this.index = index;
		}
	}

	/** The note sounding at the marker, or null off a fretboard. */
	public Spelling getSoundingNote() {
		DiagramModel diagram = getDiagram();
		if (diagram == null || !diagram.getInstrument().contains(cell)) {
			return null;
		}
		return diagram.getInstrument().noteAt(cell);
	}

	/* TYPE AND STYLE ******************************************************/

	public EdgeModel getEdge() {
		return edge;
	}

	public void setEdge(EdgeModel edge) {
		EdgeModel old = this.edge;
		this.edge = edge;
		firePropertyChange(TYPE_PROPERTY, old, edge);
	}

	public EdgeModel getType() {
		return edge;
	}

	public Fingerings getFingerings() {
		return fingerings;
	}

	public void setFingerings(Fingerings fingerings) {
		Fingerings old = this.fingerings;
		this.fingerings = fingerings;
		firePropertyChange(FINGERING_PROPERTY, old, fingerings);
	}

	public FigureStyle getBackgroundStyle() {
		return backgroundStyle;
	}

	public void setBackgroundStyle(FigureStyle style) {
		FigureStyle old = backgroundStyle;
		backgroundStyle = style;
		firePropertyChange(STYLE_PROPERTY, old, style);
	}

	public boolean isOutlined() {
		return outlined;
	}

	public void setOutlined(boolean outlined) {
		boolean old = this.outlined;
		this.outlined = outlined;
		firePropertyChange(STYLE_PROPERTY, old, outlined);
	}

	public DefaultFigureStyle getSizeAdjustment() {
		return sizeAdjustment;
	}

	public void setSizeAdjustment(DefaultFigureStyle size) {
		DefaultFigureStyle old = sizeAdjustment;
		sizeAdjustment = size;
		firePropertyChange(STYLE_PROPERTY, old, size);
	}

	public String getCustomLabel() {
		return customLabel;
	}

	public void setCustomLabel(String label) {
		String old = customLabel;
		customLabel = label;
		firePropertyChange(LABEL_PROPERTY, old, label);
	}

	/* ROOT ****************************************************************/

	public boolean isRoot() {
		Spelling note = getSoundingNote();
		return note != null && note == getDiagram().getRoot();
	}

	/** Making a marker the root makes its note the fretboard's root; unmaking it clears the root. */
	public void setRoot(boolean root) {
		DiagramModel diagram = getDiagram();
		if (root) {
			diagram.setRoot(getSoundingNote());
		} else if (isRoot()) {
			diagram.setRoot(null);
		}
		firePropertyChange(ROOT_PROPERTY, null, Boolean.valueOf(root));
	}

	/* NOTE, INTERVAL AND LABEL ********************************************/

	/** The note as written: this marker's override, else the fretboard's, else the usual name. */
	public Pitch getPitch() throws ModelException {
		if (noteOverride != null) {
			return noteOverride;
		}
		Spelling note = getSoundingNote();
		if (note == null) {
			throw new ModelException("No note sounds at " + getPosition());
		}
		Pitch pitch = getDiagram().getNoteEnharmonic(note);
		return pitch != null ? pitch : note.getDefaultEnharmonic();
	}

	/** The interval from the fretboard's root, written as overridden. */
	public Interval getInterval() {
		if (intervalOverride != null) {
			return intervalOverride;
		}
		Spelling note = getSoundingNote();
		Spelling root = getDiagram() == null ? null : getDiagram().getRoot();
		if (note == null || root == null) {
			return null;
		}
		Interval interval = root.intervalTo(note, true);
		Interval chosen = getDiagram().getIntervalEnharmonic(interval.getNumberOfSemitones());
		return chosen != null ? chosen : interval;
	}

	/** The label shown: this marker's override, else the fretboard's label for its note. */
	public DecorationType getLabel() {
		if (labelOverride != null) {
			return labelOverride;
		}
		return getDiagram().getLabel(getSoundingNote());
	}

	/**
	 * Writes the note as given, for all markers of its note on the fretboard
	 * or for this marker alone.
	 * @return the previous writing at that level
	 */
	public Pitch setNoteEnharmonicOverride(Pitch pitch, boolean fretboardWide) {
		Pitch old;
		if (!fretboardWide) {
			old = noteOverride;
			noteOverride = pitch;
		} else {
			old = getDiagram().getNoteEnharmonic(getSoundingNote());
			getDiagram().setNoteEnharmonic(getSoundingNote(), pitch);
		}
		firePropertyChange(ENHARMONIC_PROPERTY, old, pitch);
		return old;
	}

	/**
	 * Clears the marker's own writing (of all markers of its note when
	 * applyToAll), and the fretboard's too when restoreDefault.
	 * @return the writing cleared
	 */
	public Pitch clearNoteEnharmonicOverride(boolean applyToAll, boolean restoreDefault) {
		Pitch old = noteOverride;
		if (restoreDefault) {
			Pitch board = getDiagram().getNoteEnharmonic(getSoundingNote());
			getDiagram().setNoteEnharmonic(getSoundingNote(), null);
			if (old == null) {
				old = board;
			}
		}
		for (Iterator i = sameNote(applyToAll).iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			Pitch previous = dot.noteOverride;
			dot.noteOverride = null;
			dot.firePropertyChange(ENHARMONIC_PROPERTY, previous, null);
		}
		return old;
	}

	public Interval setIntervalEnharmonicOverride(Interval interval, boolean fretboardWide) {
		Interval old;
		if (!fretboardWide || interval == null) {
			old = intervalOverride;
			intervalOverride = interval;
		} else {
			old = getDiagram().getIntervalEnharmonic(interval.getNumberOfSemitones());
			getDiagram().setIntervalEnharmonic(interval);
		}
		firePropertyChange(ENHARMONIC_PROPERTY, old, interval);
		return old;
	}

	public Interval clearIntervalEnharmonicOverride(boolean applyToAll, boolean restoreDefault) {
		Interval old = intervalOverride;
		Interval interval = getInterval();
		if (restoreDefault && interval != null) {
			Interval board = getDiagram().getIntervalEnharmonic(interval.getNumberOfSemitones());
			getDiagram().clearIntervalEnharmonic(interval.getNumberOfSemitones());
			if (old == null) {
				old = board;
			}
		}
		for (Iterator i = sameNote(applyToAll).iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			Interval previous = dot.intervalOverride;
			dot.intervalOverride = null;
			dot.firePropertyChange(ENHARMONIC_PROPERTY, previous, null);
		}
		return old;
	}

	public DecorationType setLabelOverride(DecorationType label, boolean fretboardWide) {
		DecorationType old;
		if (!fretboardWide || label == null) {
			old = labelOverride;
			labelOverride = label;
		} else {
			old = getDiagram().getLabel(getSoundingNote());
			getDiagram().setNoteLabel(getSoundingNote(), label);
		}
		firePropertyChange(LABEL_PROPERTY, old, label);
		return old;
	}

	public DecorationType clearLabelOverride(boolean applyToAll, boolean restoreDefault) {
		DecorationType old = labelOverride;
		if (restoreDefault) {
			DecorationType board = getDiagram().getNoteLabel(getSoundingNote());
			getDiagram().setNoteLabel(getSoundingNote(), null);
			if (old == null) {
				old = board;
			}
		}
		for (Iterator i = sameNote(applyToAll).iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			DecorationType previous = dot.labelOverride;
			dot.labelOverride = null;
			dot.firePropertyChange(LABEL_PROPERTY, previous, null);
		}
		return old;
	}

	/** This marker, and with all the other markers of the same note. */
	private Collection sameNote(boolean all) {
		List result = new ArrayList();
		result.add(this);
		if (all && getDiagram() != null) {
			for (Iterator i = getDiagram().getDots().iterator(); i.hasNext();) {
				BarreNode dot = (BarreNode) i.next();
				if (dot != this && dot.getSoundingNote() == getSoundingNote()) {
					result.add(dot);
				}
			}
		}
		return result;
	}

	/* ATTACHMENTS *********************************************************/

	public void attach(String key, Object value) {
		if (attachments == null) {
			attachments = new HashMap();
		}
		attachments.put(key, value);
	}

	public Object getAttached(String key) {
		return attachments == null ? null : attachments.get(key);
	}

	public void detach(String key) {
		if (attachments != null) {
			attachments.remove(key);
		}
	}

	/* CONNECTIONS *********************************************************/

	private ConnectionManager connections() {
		if (connections == null) {
			connections = new ConnectionManager(this);
		}
		return connections;
	}

	public List getSourceConnections() {
		return connections().getSourceConnections();
	}

	public List getTargetConnections() {
		return connections().getTargetConnections();
	}

	public void addConnection(Connection connection) {
		connections().addConnection(connection);
		firePropertyChange(CONNECTIONS_PROPERTY, null, connection);
	}

	public void removeConnection(Connection connection) {
		connections().removeConnection(connection);
		firePropertyChange(CONNECTIONS_PROPERTY, connection, null);
	}

	public void removeAllConnections() {
		connections().removeAllConnections();
	}

	/** The connections starting here. */
	public Collection getEdges() {
		return getSourceConnections();
	}

	/** The connections ending here. */
	public Collection getOtherEdges() {
		return getTargetConnections();
	}

	/** The connections other than barres (slurs, lines, arrows). */
	public Collection getNoteConnections() {
		return connectionsOfBarreType(false);
	}

	/** The barres. */
	public Collection getStemConnections() {
		return connectionsOfBarreType(true);
	}

	private Collection connectionsOfBarreType(boolean barre) {
		List all = getSourceConnections();
		all.addAll(getTargetConnections());
		List result = new ArrayList();
		for (Iterator i = all.iterator(); i.hasNext();) {
			Object c = i.next();
			if (c instanceof Connection2 && ((Connection2) c).getType().isBarreType() == barre) {
				result.add(c);
			}
		}
		return result;
	}

	/** Detaches the marker's connections (when a cloned marker is taken off again). */
	public void reset() {
		removeAllConnections();
	}
}
