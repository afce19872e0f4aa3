package app.instrument.data;

import app.chords.model.DiagramModel;
import app.instrument.model.Tuning;

/**
 * A diagram's loaded model, with the library tuning it had when it was read:
 * written back, it takes that tuning as the tuning is now.
 */
public class DiagramData {

	private final DiagramModel model;
	private final Tuning tuning;

	public DiagramData(DiagramModel model) {
		this.model = model;
		this.tuning = model.getTuning();
	}

	public DiagramModel getModel() {
		return model;
	}

	public Tuning getTuning() {
		return tuning;
	}
}
