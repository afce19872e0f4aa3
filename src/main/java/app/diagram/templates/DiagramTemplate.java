package app.diagram.templates;

import editor.diagram.Diagram;
import editor.diagram.io.DiagramXmlReader;

import org.eclipse.swt.graphics.Image;

/**
 * A template of the catalog as the template views show it: its name, thumbnail and diagram.
 */
public class DiagramTemplate implements Template {

	final plugin.templates.Template template;

	final TemplateRegistry registry;

	DiagramTemplate(plugin.templates.Template template, TemplateRegistry registry) {
		this.template = template;
		this.registry = registry;
	}

	public String getName() {
		return template.getLabel();
	}

	public boolean isUserTemplate() {
		return template.isUserDefined();
	}

	/**
	 * Returns whether the template brings its own page (a template saved from a diagram), so that no page size
	 * is to be chosen.
	 */
	public boolean hasFixedPageSize() {
		return template.isDefault();
	}

	public Image getThumbnail() {
		return template.getImage();
	}

	/**
	 * Returns the set of the template's category.
	 */
	public TemplateSet getTemplateSet() {
		return registry.getTemplateSet(template.getGroup().getLabel());
	}

	/**
	 * Returns the diagram the template lays out.
	 */
	public Diagram getDiagram() {
		return template.getDiagram();
	}

	/**
	 * Returns the template's diagram as template data, the XML a {@link app.diagram.model.DiagramReader} reads.
	 */
	public String getTemplateData() {
		return DiagramXmlReader.getInstance().write(getDiagram());
	}

	@Override
	public String toString() {
		return getName();
	}

}
