package app.diagram.templates;

import a.c.f.l.ImageLoader;
import a.c.f.l.LoadListener;
import editor.diagram.Diagram;
import editor.diagram.io.DiagramXmlReader;
import plugin.templates.TemplateRegistry;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * A template of the catalog as the template views show it: its name, thumbnail and diagram.
 */
public class DiagramTemplate implements Template {

	final plugin.templates.Template template;

	final app.diagram.templates.TemplateRegistry registry;

	/** The preview rendered here when the catalog has none. */
	private Image thumbnail;

	DiagramTemplate(plugin.templates.Template template, app.diagram.templates.TemplateRegistry registry) {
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
		return template.isUserDefined();
	}

	/**
	 * Returns the catalog's preview; when the catalog was loaded before the workbench ran it has none, and the
	 * preview is rendered here (on the display thread) once.
	 */
	public Image getThumbnail() {
		if (template.getImage() != null || thumbnail != null || Display.getCurrent() == null) {
			return template.getImage() != null ? template.getImage() : thumbnail;
		}
		ImageLoader loader = new ImageLoader(getName(), getDiagram(), this);
		loader.setSize(TemplateRegistry.CANVAS_SIZE, TemplateRegistry.ICON_SIZE);
		loader.load(new LoadListener() {
			public void onLoaded(IStatus status, Object owner, Image render, boolean reused) {
				thumbnail = render;
			}
		});
		return thumbnail;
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
