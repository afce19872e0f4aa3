package editor.diagram.io;

import app.diagram.figures.Orientation;
import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;

import java.io.Reader;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * Reads a template diagram from its XML form:
 * <pre>
 * &lt;diagram&gt;
 *   &lt;page&gt;
 *     &lt;size width="595" height="842"/&gt;
 *     &lt;node orientation="VERTICAL"&gt;&lt;location x="40" y="60"/&gt;&lt;size width="90" height="160"/&gt;&lt;/node&gt;
 *   &lt;/page&gt;
 * &lt;/diagram&gt;
 * </pre>
 */
public class DiagramXmlReader {

	private static final DiagramXmlReader instance = new DiagramXmlReader();

	private final XStream xstream = new XStream(new DomDriver());

	private DiagramXmlReader() {
		xstream.setClassLoader(DiagramXmlReader.class.getClassLoader());
		xstream.allowTypes(new Class[] { Diagram.class, DiagramPage.class, DiagramNode.class, Orientation.class,
			Point.class, Dimension.class });
		xstream.alias("diagram", Diagram.class);
		xstream.alias("page", DiagramPage.class);
		xstream.alias("node", DiagramNode.class);
		xstream.addImplicitCollection(Diagram.class, "pages", DiagramPage.class);
		xstream.addImplicitCollection(DiagramPage.class, "nodes", DiagramNode.class);
		xstream.useAttributeFor(DiagramNode.class, "orientation");
		xstream.useAttributeFor(Point.class, "x");
		xstream.useAttributeFor(Point.class, "y");
		xstream.useAttributeFor(Dimension.class, "width");
		xstream.useAttributeFor(Dimension.class, "height");
	} // ctor

	public static DiagramXmlReader getInstance() {
		return instance;
	}

	/**
	 * Reads one diagram; malformed XML or unknown elements throw an XStreamException.
	 */
	public Object read(Reader reader) {
		return xstream.fromXML(reader);
	}

	/**
	 * Writes a diagram in the form {@link #read(Reader)} reads.
	 */
	public String write(Diagram diagram) {
		return xstream.toXML(diagram);
	}

} // class
