package app.instrument.data.io;

import app.chords.model.DiagramModel;
import app.instrument.data.DiagramData;
import app.instrument.model.Tuning;
import app.serial.SerializerRegistry;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Writes a diagram's document as the diagram files hold it, each fretboard retuned to its library tuning as that is
 * now.
 */
public class DiagramWriter {

	private static final DiagramWriter instance = new DiagramWriter();

	public static DiagramWriter getInstance() {
		return instance;
	}

	public void write(DiagramData data, PrintWriter writer) {
		for (Map.Entry<DiagramModel, Tuning> fretboard : data.getTunings().entrySet()) {
			if (fretboard.getValue() != null) {
				fretboard.getKey().setTuning(fretboard.getValue());
			}
		}
		SerializerRegistry.getSerializer().write(data.getDocument(), writer);
		writer.flush();
	}
}
