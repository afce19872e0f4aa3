/*
 * Saves models to text through `SerializerRegistry` and wraps that text in a proxy `IFile`. The
 * files are then reopened through `ModelLoader`, `DocumentLoader` and `DiagramReader`, and the
 * test checks that fretboards, markers, text boxes, images and sizes come back. A fretboard-less
 * or unreadable file must fail with `IOException`.
 */
package app.diagram.model;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.DiagramModel;
import app.diagram.page.DiagramPage;
import app.diagram.page.ImageElement;
import app.dot.editor.ui.ShownPage;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.BarreNode;
import app.model.DocumentLoader;
import app.model.Legend;
import app.model.Note;
import app.serial.SerializerRegistry;
import editor.diagram.DiagramNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class ModelLoaderTest {

	/** A workspace file holding the given text. */
	private static IFile file(String text) {
		// Answers only `getContents`, `getCharset` and `getFullPath`; any other call throws
		// `UnsupportedOperationException`, so a loader that needs more fails here. Each
		// `getContents` call returns a new stream over the text.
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

	/**
	 * Writes the document in the saved file format and returns it as a string.
	 */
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
		// The board has 7 frets, the title "G" and one marker at string 6, fret 3.
		DiagramModel reopened = ModelLoader.load(file(saved(board)));
		assertEquals(7, reopened.getFretCount());
		assertEquals("G", reopened.getTitle());
		assertEquals(1, reopened.getDots().size());
		assertEquals(3, ((BarreNode) reopened.getDots().iterator().next()).getCell().fret);
	}

	@Test
	void aFileWithoutAFretboardOrUnreadableIsAnIoErrorButAPageWithoutOneUsesNoTuning() throws Exception {
		// A saved string is not a fretboard, and "<not-xml" is not parseable; both give
		// `IOException`.
		assertThrows(IOException.class, () -> ModelLoader.load(file(saved("text"))));
		assertThrows(IOException.class, () -> ModelLoader.load(file("<not-xml")));
		// A page holding no fretboard still loads, and the result does not reference the tuning a
		// new `Note` has.
		assertFalse(ModelLoader.load(file(saved(new DiagramPage()))).references(new Note().getTuning()));
	}

	@Test
	void aSavedDiagramReopensWithItsMarkersTextAndImage() throws Exception {
		// Ensures an SWT display exists for the image element the page holds.
		Display.getDefault();
		DiagramPage page = new DiagramPage();
		Note board = new Note();
		// Children are added as board, text, image, and the reopened list keeps that order at
		// indices 0, 1 and 2.
		page.addElementUnchecked(board);
		Barre dot = new Barre();
		dot.setCell(new Cell(5, 3));
		board.addDot(dot);
		Legend text = new Legend();
		text.setText("C major");
		text.setFont(new FontData("Sans", 12, SWT.BOLD));
		page.addElementUnchecked(text);
		page.addElementUnchecked(ShownPage.picture());

		List reopened = ((DiagramPage) DocumentLoader.load(file(saved(page)))).getUnmodifiableChildren();

		assertEquals(new Cell(5, 3), ((BarreNode) ((Note) reopened.get(0)).getDots().iterator().next()).getCell());
		assertEquals("C major", ((Legend) reopened.get(1)).getText());
		// The font keeps its name, height and bold style.
		assertEquals(new FontData("Sans", 12, SWT.BOLD), ((Legend) reopened.get(1)).getFont());
		assertEquals(40, ((ImageElement) reopened.get(2)).getImage().getBounds().width);
	}

	@Test
	void aDiagramReadAsATemplateKeepsItsFretboardsOnAPageOfItsSize() throws Exception {
		Display.getDefault();
		DiagramPage page = new DiagramPage();
		Note board = new Note();
		board.setLocation(new Point(75, 43));
		board.setSize(new Dimension(160, 220));
		page.addElementUnchecked(board);

		// `DiagramReader` yields the other package's page type, hence the full name; its first
		// page holds the nodes.
		editor.diagram.DiagramPage cells = (editor.diagram.DiagramPage) new DiagramReader().read(file(saved(page)))
				.getPages().get(0);

		assertEquals(page.getSize(), cells.getSize()); // a new diagram scales the cells from this page to its own
		DiagramNode cell = (DiagramNode) cells.getNodes().get(0);
		// The node keeps the fretboard's location (75, 43) and size 160 × 220.
		assertEquals(new Rectangle(75, 43, 160, 220), new Rectangle(cell.getLocation(), cell.getSize()));
	}
}
