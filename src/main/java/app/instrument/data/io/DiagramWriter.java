package app.instrument.data.io;

import app.instrument.data.DiagramData;
import app.serial.SerializerRegistry;

import java.io.PrintWriter;

/**
 * Writes a diagram's model as the diagram files hold it, retuned to its
 * library tuning as that is now.
 */
public class DiagramWriter {

	private static final DiagramWriter instance = new DiagramWriter();

	public static DiagramWriter getInstance() {
		return instance;
	}

	public void write(DiagramData data, PrintWriter writer) {
		if (data.getTuning() != null) {
			data.getModel().setTuning(data.getTuning());
		}
		SerializerRegistry.getSerializer().write(data.getModel(), writer);
		writer.flush();
	}
}
