/*
 * Creates Template instances from a converter, an existing diagram, or diagram XML, passing
 * through the id, filename, image and group. The XML path runs the text through TextProcessor,
 * reads the result with the shared DiagramXmlReader, and logs both texts on failure before
 * rethrowing. Logging reads TemplatesPlugin.getDefault, so it needs a started plug-in.
 */
package template.element;

import editor.diagram.Diagram;
import editor.diagram.io.DiagramXmlReader;
import editor.model.text.TextProcessor;
import plugin.templates.Template;
import plugin.templates.TemplateGroup;
import plugin.templates.TemplatesPlugin;

import java.io.StringReader;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;

public class TemplateFactory {

	public Template createFromConverter(
		int id,
		String imageFilename,
		TemplateConverter converter,
		Image image,
		TemplateGroup group)
	{
		return new ImageElement(id, imageFilename, false, converter, image, group);
	}

	public Template createFromDiagram(
		int id,
		String imageFilename,
		Diagram diagram,
		Image image,
		TemplateGroup group)
	{
		return new ActionElement(id, imageFilename, diagram, image, group);
	}

	public Template createFromXml(
		int id,
		String templateFilename,
		String diagramXml,
		Image image,
		TemplateGroup group)
		throws Exception
	{
		Diagram diagram = parseDiagramXml(diagramXml);
		return new ActionElement(id, templateFilename, diagram, image, group);
	}

	/**
	 * parseDiagramXml joins these as messages[1], original XML, messages[0], processed XML.
	 */
	private static final String messages[] = new String[] {
		decode(""),
		decode("")
	};

	/**
	 * Reverses the XOR encoding of a message literal.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 71;
				break;
			case 1:
				key = 20;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 48;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	private Diagram parseDiagramXml(String diagramXml) throws Exception {
		TextProcessor replacer = new TextProcessor();
		// Stays null if process itself throws, so the log then shows null for the processed text.
		String xmlAfterSub = null;
		try {
			xmlAfterSub = replacer.process(diagramXml);
			DiagramXmlReader reader = DiagramXmlReader.getInstance();
			// A non-Diagram result throws ClassCastException, which the catch below also logs.
			Diagram diagram = (Diagram)reader.read(new StringReader(xmlAfterSub));
			return diagram;
		} catch (Exception e) {
			TemplatesPlugin.getDefault().getLog().log(new Status(
				IStatus.ERROR, TemplatesPlugin.getPluginId(),
				messages[1] + diagramXml + messages[0] + xmlAfterSub, e));
			// The same exception is rethrown after logging, so createFromXml creates no template
			// and the caller sees the failure.
			throw e;
		}
	}

} // class
