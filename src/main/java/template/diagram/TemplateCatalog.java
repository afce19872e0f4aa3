package template.diagram;

import editor.diagram.Diagram;
import plugin.templates.Template;
import plugin.templates.TemplateGroup;
import template.element.EntryFactory;
import template.element.TemplateFactory;
import template.element.TemplateMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * The template store: one group for each category of the standard definitions, the standard templates in them,
 * and the templates the user adds (kept for the session). Built-in templates come first, in the order of their
 * definitions; user templates follow in the order they were added.
 */
public class TemplateCatalog implements plugin.templates.TemplateRegistry {

	private final List groups = new ArrayList();

	private final List templates = new ArrayList();

	private int nextId;

	public TemplateCatalog() {
	} // ctor

	/**
	 * Creates the groups and the standard templates; their previews are rendered when the workbench runs.
	 */
	public void load() throws Exception {
		EntryFactory entries = new EntryFactory();
		TemplateFactory factory = new TemplateFactory();
		PreviewRenderer renderer = PlatformUI.isWorkbenchRunning() ? new PreviewRenderer() : null;
		for (int i = 0; i < TemplateRegistry.templateTypes.length; i++) {
			int code = TemplateRegistry.templateTypes[i].code;
			TemplateGroup group = entries.createEntry(
				code, TemplateRegistry.getTemplateTitle(code), code == TemplateRegistry.code);
			synchronized (this) {
				groups.add(group);
			}
		}
		for (int i = 0; i < TemplateRegistry.diagramTypes.length; i++) {
			DiagramTemplate definition = TemplateRegistry.diagramTypes[i];
			Image image = renderer == null ? null : renderer.render(definition);
			TemplateGroup group = getGroup(definition.slots);
			Template template = factory.createFromConverter(definition.code,
				TemplateRegistry.getDiagramTitle(definition.code), TemplateRegistry.getDiagramLayout(definition.code),
				image, group);
			synchronized (this) {
				((TemplateMatcher) group).accepts(template);
				templates.add(template);
				nextId = Math.max(nextId, definition.code + 1);
			}
		}
	}

	public synchronized String[] getCategories() {
		String[] result = new String[groups.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((TemplateGroup) groups.get(i)).getLabel();
		}
		return result;
	}

	public synchronized Collection getAllTemplates() {
		return new ArrayList(templates);
	}

	/**
	 * Adds a user template named <code>name</code> to the group whose kind is <code>kind</code> (the user
	 * category is {@link TemplateRegistry#code}, the value the save-as-template command passes).
	 */
	public synchronized void addTemplate(String name, Diagram content, Image image, int kind) {
		TemplateGroup group = getGroup(kind);
		Template template = new TemplateFactory().createFromDiagram(nextId++, name, content, image, group);
		((TemplateMatcher) group).accepts(template);
		templates.add(template);
	}

	/**
	 * Removes a template from the catalog and from its group.
	 */
	public synchronized void removeTemplate(Template target) {
		templates.remove(target);
		((TemplateMatcher) target.getGroup()).supports(target);
	}

	/**
	 * Disposes the images of all templates; a failure is logged and the others are still disposed.
	 */
	public synchronized void dispose(ILog log) {
		for (Iterator it = templates.iterator(); it.hasNext();) {
			Image image = ((Template) it.next()).getImage();
			try {
				if (image != null) {
					image.dispose();
				}
			} catch (RuntimeException e) {
				log.log(new Status(IStatus.WARNING, log.getBundle().getSymbolicName(), e.getMessage(), e));
			}
		}
		templates.clear();
		groups.clear();
	}

	private synchronized TemplateGroup getGroup(int kind) {
		for (Iterator it = groups.iterator(); it.hasNext();) {
			TemplateGroup group = (TemplateGroup) it.next();
			if (group.getKind() == kind) {
				return group;
			}
		}
		return null;
	}

} // class
