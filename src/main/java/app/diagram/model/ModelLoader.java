package app.diagram.model;

import app.chords.model.DiagramModel;
import app.core.model.PageMarker;
import app.serial.SerializerRegistry;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Reads the fretboard of a diagram file: the file's own fretboard, or the
 * first fretboard on its page.
 */
public class ModelLoader {

	private ModelLoader() {
	}

	/**
	 * @throws IOException when the file cannot be read or holds no fretboard
	 * @throws CoreException when the workspace cannot give the file's contents
	 */
	public static DiagramModel load(IFile file) throws CoreException, IOException {
		Object document;
		try (Reader reader = new InputStreamReader(file.getContents(true), file.getCharset())) {
			document = SerializerRegistry.getSerializer().readFrom(reader);
		} catch (RuntimeException e) {
			throw new IOException(file.getFullPath().toString(), e);
		}
		if (document instanceof DiagramModel) {
			return (DiagramModel) document;
		}
		if (document instanceof PageMarker) {
			for (Iterator it = ((PageMarker) document).getUnmodifiableChildren().iterator(); it.hasNext();) {
				Object child = it.next();
				if (child instanceof DiagramModel) {
					return (DiagramModel) child;
				}
			}
		}
		throw new IOException(file.getFullPath().toString());
	}
}
