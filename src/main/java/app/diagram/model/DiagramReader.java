package app.diagram.model;

import app.core.model.PageMarker;
import app.diagram.figures.Orientation;
import app.diagram.page.FretboardElement;
import app.diagram.page.GuidedElement;
import app.model.DocumentLoader;
import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;
import editor.diagram.io.DiagramXmlReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Reads the layout of a diagram, as a template keeps it: from template data, or from a diagram file (each
 * fretboard on the page becomes a cell at its bounds).
 */
public class DiagramReader {

	public DiagramReader() {
	}

	/**
	 * Reads template data (the XML of a template diagram).
	 *
	 * @return the {@link Diagram}
	 */
	public Object read(String templateData) {
		return DiagramXmlReader.getInstance().read(new StringReader(templateData));
	}

	/**
	 * Reads the layout of the diagram stored in <code>file</code>, on a page of the diagram's size.
	 */
	public Diagram read(IFile file) throws IOException, CoreException {
		PageMarker document = DocumentLoader.load(file);
		Diagram diagram = new Diagram();
		DiagramPage page = (DiagramPage) diagram.getPages().get(0);
		page.setSize(document.getSize());
		for (Iterator it = document.getUnmodifiableChildren().iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof FretboardElement) {
				Dimension size = ((GuidedElement) child).getSize().getCopy();
				DiagramNode node = new DiagramNode(size.height > size.width ? Orientation.VERTICAL
					: Orientation.HORIZONTAL);
				node.setLocation(((GuidedElement) child).getLocation().getCopy());
				node.setSize(size);
				page.addNode(node);
			}
		}
		return diagram;
	}

}
