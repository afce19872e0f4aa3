package app.instrument.data;

import app.chords.model.DiagramModel;
import app.core.model.PageMarker;
import app.instrument.model.Tuning;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A diagram file's document as read (a page, or a lone fretboard), with the library tuning each of its fretboards
 * had when it was read: written back, each fretboard takes that tuning as the tuning is now.
 */
public class DiagramData {

	private final Object document;
	private final Map<DiagramModel, Tuning> tunings = new IdentityHashMap<DiagramModel, Tuning>();

	public DiagramData(Object document) {
		this.document = document;
		for (DiagramModel fretboard : fretboardsOf(document)) {
			tunings.put(fretboard, fretboard.getTuning());
		}
	}

	/** The fretboards a diagram file's document holds. */
	public static List<DiagramModel> fretboardsOf(Object document) {
		List<DiagramModel> fretboards = new ArrayList<DiagramModel>();
		if (document instanceof DiagramModel) {
			fretboards.add((DiagramModel) document);
		} else if (document instanceof PageMarker) {
			for (Object child : ((PageMarker) document).getUnmodifiableChildren()) {
				if (child instanceof DiagramModel) {
					fretboards.add((DiagramModel) child);
				}
			}
		}
		return fretboards;
	}

	public Object getDocument() {
		return document;
	}

	public Map<DiagramModel, Tuning> getTunings() {
		return tunings;
	}
}
