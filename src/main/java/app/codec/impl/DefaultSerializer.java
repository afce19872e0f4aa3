package app.codec.impl;

import app.diagram.page.DiagramPage;
import app.diagram.page.ImageElement;
import app.serial.Serializer;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Reader;
import java.io.Writer;

import org.eclipse.swt.graphics.RGB;

/**
 * Reads and writes diagram pages as XML with XStream, under the aliases their classes declare.
 */
public class DefaultSerializer implements Serializer {
	private final XStream xstream = new XStream( new DomDriver() );

	public DefaultSerializer() {
		// only the program's own model and the geometry and colour values it holds may be read
		xstream.allowTypesByWildcard( new String[] { "app.**", "org.eclipse.draw2d.geometry.*" } );
		xstream.allowTypes( new Class[] { RGB.class } );
		// registered up front, so that a page stored in an earlier run reads back under its aliases
		xstream.processAnnotations( new Class[] { DiagramPage.class, ImageElement.class } );
	}

	/**
	 * Sets the class loader the model classes are loaded with (the plug-in's, under OSGi).
	 */
	public void initialize( ClassLoader loader ) {
		xstream.setClassLoader( loader );
	}

	public Object readFrom( Reader reader ) {
		return xstream.fromXML( reader );
	}

	public Object parse( String data ) {
		return xstream.fromXML( data );
	}

	public void write( Object state, Writer writer ) {
		xstream.toXML( state, writer );
	}
}
