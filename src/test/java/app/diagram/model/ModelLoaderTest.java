package app.diagram.model;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.DiagramModel;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.BarreNode;
import app.model.Note;
import app.serial.SerializerRegistry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

class ModelLoaderTest {

	/** A workspace file holding the given text. */
	private static IFile file(String text) {
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class[] { IFile.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getContents":
						return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
					case "getCharset":
						return "UTF-8";
					case "getFullPath":
						return new Path("/project/diagram");
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private static String saved(Object document) {
		StringWriter writer = new StringWriter();
		SerializerRegistry.getSerializer().write(document, writer);
		return writer.toString();
	}

	@Test
	void aSavedFretboardReopensWithItsSettingsAndMarkers() throws Exception {
		Note board = new Note();
		board.setFretCount(7);
		board.setTitle("G");
		Barre dot = new Barre();
		dot.setCell(new Cell(6, 3));
		board.addDot(dot);
		DiagramModel reopened = ModelLoader.load(file(saved(board)));
		assertEquals(7, reopened.getFretCount());
		assertEquals("G", reopened.getTitle());
		assertEquals(1, reopened.getDots().size());
		assertEquals(3, ((BarreNode) reopened.getDots().iterator().next()).getCell().fret);
	}

	@Test
	void aFileWithoutAFretboardOrUnreadableIsAnIoError() {
		assertThrows(IOException.class, () -> ModelLoader.load(file(saved("text"))));
		assertThrows(IOException.class, () -> ModelLoader.load(file("<not-xml")));
	}
}
