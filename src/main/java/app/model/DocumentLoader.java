package app.model;

import app.core.model.PageMarker;
import app.serial.SerializerRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Reads a diagram document from a workspace file.
 */
public class DocumentLoader {

	private DocumentLoader() {
	}

	/**
	 * @throws IOException when the file cannot be read or holds no diagram
	 * @throws CoreException when the workspace cannot give the file's contents
	 */
	public static PageMarker load(IFile file) throws IOException, CoreException {
		try (InputStream in = file.getContents(true);
				Reader reader = new InputStreamReader(in, file.getCharset())) {
			Object document;
			try {
				document = SerializerRegistry.getSerializer().readFrom(reader);
			} catch (RuntimeException e) {
				throw new IOException(file.getFullPath().toString(), e);
			}
			if (!(document instanceof PageMarker)) {
				throw new IOException(file.getFullPath().toString());
			}
			return (PageMarker) document;
		}
	}
}
