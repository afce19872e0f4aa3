package app.diagram.model;

import app.chords.model.DiagramModel;
import app.core.model.PageMarker;
import app.instrument.data.DiagramData;
import app.model.Note;
import app.tuning.model.TuningElement;
import app.serial.SerializerRegistry;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Reads a diagram file: what it holds, and the fretboard the library asks about.
 */
public class ModelLoader {

	private ModelLoader() {
	}

	/**
	 * The fretboard of a diagram file; for a page, a fretboard that stands for all the page's fretboards when the
	 * library asks whether the diagram uses a tuning (a page with no fretboard uses none).
	 * @throws IOException when the file cannot be read or holds neither a fretboard nor a page
	 * @throws CoreException when the workspace cannot give the file's contents
	 */
	public static DiagramModel load(IFile file) throws CoreException, IOException {
		Object document = read(file);
		if (document instanceof DiagramModel) {
			return (DiagramModel) document;
		}
		if (document instanceof PageMarker) {
			final List<DiagramModel> fretboards = DiagramData.fretboardsOf(document);
			return new Note() {
				@Override
				public boolean references(TuningElement element) {
					for (DiagramModel fretboard : fretboards) {
						if (fretboard.references(element)) {
							return true;
						}
					}
					return false;
				}
			};
		}
		throw new IOException(file.getFullPath().toString());
	}

	/**
	 * What a diagram file holds: a page, or a lone fretboard.
	 * @throws IOException when the file cannot be read
	 * @throws CoreException when the workspace cannot give the file's contents
	 */
	public static Object read(IFile file) throws CoreException, IOException {
		try (Reader reader = new InputStreamReader(file.getContents(true), file.getCharset())) {
			return SerializerRegistry.getSerializer().readFrom(reader);
		} catch (RuntimeException e) {
			throw new IOException(file.getFullPath().toString(), e);
		}
	}
}
