/*
 * Template item that exposes its diagram and image, builds diagrams for a model element, and
 * reports its group.
 */
package plugin.templates;

import editor.diagram.Diagram;
import editor.model.ModelElement;

import org.eclipse.swt.graphics.Image;

public interface Template extends TemplateItem {

	Diagram getDiagram();

	Diagram createDiagram(ModelElement modelElement);

	Image getImage();

	boolean isDefault();

	TemplateGroup getGroup();

} // interface
