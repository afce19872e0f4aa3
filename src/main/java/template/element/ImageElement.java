/*
 * Implements Template over one of two sources: a fixed Diagram, or a TemplateConverter that builds
 * a new diagram on each request. Each constructor sets exactly one of measurement and
 * layoutProvider, and every diagram getter picks its source by testing measurement for null.
 */
package template.element;

import editor.model.ModelElement;
import editor.diagram.Diagram;
import plugin.templates.TemplateGroup;
import plugin.templates.Template;
import plugin.templates.TemplatesPlugin;

import org.eclipse.swt.graphics.Image;

class ImageElement extends AbstractElement implements Template {

	private Diagram measurement;
	private TemplateConverter layoutProvider;
	private Image icon;
	private TemplateGroup handler;

	ImageElement(int index, String label, boolean optional, Diagram drawable, Image icon, TemplateGroup handler) {
		super(index, label, optional);
		// Checked only when the JVM runs with assertions enabled.
		assert drawable != null;
		this.measurement = drawable;
		this.icon = icon;
		this.handler = handler;
		this.layoutProvider = null;
	}

	ImageElement(int index, String label, boolean optional, TemplateConverter layoutProvider, Image icon,
			TemplateGroup handler) {
		super(index, label, optional);
		boolean inspecting = ObservableElement.inspecting;
		assert layoutProvider != null;
		this.measurement = null;
		this.icon = icon;
		this.handler = handler;
		this.layoutProvider = layoutProvider;
		if (TemplatesPlugin.startCount != 0) {
			ObservableElement.inspecting = !inspecting;
		}
	}

	/**
	 * @see plugin.templates.Template#getGroup()
	 */
	public TemplateGroup getGroup() {
		return this.handler;
	}

	/**
	 * @see plugin.templates.Template#getDiagram()
	 */
	public Diagram getDiagram() {
		// The converter is called with null settings here. In the fixed case the stored Diagram
		// itself is returned on each call, not a copy.
		return this.measurement == null ? this.layoutProvider.convert(null) : this.measurement;
	}

	/**
	 * @see plugin.templates.Template#createDiagram(a.c.c.ModelElement)
	 */
	public Diagram createDiagram(ModelElement settings) {
		// Same choice as getDiagram, but the given settings reach the converter; a fixed Diagram
		// ignores them.
		return this.measurement == null ? this.layoutProvider.convert(settings) : this.measurement;
	}

	/**
	 * @see plugin.templates.Template#isDefault()
	 */
	public boolean isDefault() {
		// True exactly for the Diagram-backed form, since only that constructor leaves
		// layoutProvider null.
		return this.layoutProvider == null;
	}

	/**
	 * @see plugin.templates.Template#getImage()
	 */
	public Image getImage() {
		return this.icon;
	}
}
