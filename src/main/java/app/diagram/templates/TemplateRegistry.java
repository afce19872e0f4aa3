package app.diagram.templates;

import app.diagram.model.DiagramReader;
import editor.diagram.Diagram;
import editor.diagram.io.DiagramXmlReader;
import plugin.templates.TemplatesPlugin;
import template.diagram.TemplateCatalog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * The template catalog of the templates plug-in ({@link plugin.templates.TemplateRegistry}) as the template views
 * see it: its categories as {@link TemplateSet}s, its templates as {@link DiagramTemplate}s. The templates the
 * user saves are also kept in a file (XML: name, diagram, thumbnail) and put back into the catalog when the
 * registry is initialised.
 */
public class TemplateRegistry {

	private static final String STORE_FILE = "userTemplates.xml"; //$NON-NLS-1$

	private static TemplateRegistry instance;

	private final Configuration configuration = new Configuration();

	private final File store;

	private plugin.templates.TemplateRegistry catalog;

	/** Whether the stored user templates are in the catalog. */
	private boolean userTemplatesLoaded;

	/** The views of the catalog's templates, so that each is shown by one object. */
	private final Map views = new IdentityHashMap();

	/**
	 * @param store the file of the user templates, null to keep them for the session only
	 */
	TemplateRegistry(File store) {
		this.store = store;
	}

	public static synchronized TemplateRegistry getInstance() {
		if (instance == null) {
			TemplatesPlugin plugin = TemplatesPlugin.getDefault();
			instance = new TemplateRegistry(
				plugin == null ? null : plugin.getStateLocation().append(STORE_FILE).toFile());
		}
		return instance;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Takes the catalog of the templates plug-in (or loads one when that does not run) and adds the stored user
	 * templates to it. Does nothing once that has succeeded.
	 */
	public synchronized void initialize() {
		if (userTemplatesLoaded) {
			return;
		}
		TemplatesPlugin plugin = TemplatesPlugin.getDefault();
		try {
			if (catalog == null) {
				// the plug-in's start-up thread sets the catalog as soon as it runs
				for (int i = 0; plugin != null && plugin.getRegistry() == null && i < 50; i++) {
					Thread.sleep(100);
				}
				if (plugin != null && plugin.getRegistry() != null) {
					catalog = plugin.getRegistry();
				} else {
					TemplateCatalog loaded = new TemplateCatalog();
					loaded.load();
					catalog = loaded;
				}
			}
			loadUserTemplates();
			userTemplatesLoaded = true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the categories, in the catalog's order, each with its templates.
	 */
	public synchronized Collection getTemplateSets() {
		String[] names = catalog.getCategories();
		List result = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			result.add(getTemplateSet(names[i]));
		}
		return result;
	}

	synchronized TemplateSet getTemplateSet(String name) {
		Set templates = new LinkedHashSet();
		for (Iterator it = catalog.getAllTemplates().iterator(); it.hasNext();) {
			plugin.templates.Template template = (plugin.templates.Template) it.next();
			if (name.equals(template.getGroup().getLabel())) {
				templates.add(getView(template));
			}
		}
		return new CategorySet(name, templates, views);
	}

	/**
	 * Adds a template with the layout of the diagram in <code>file</code> to the category <code>kind</code>
	 * (the user category is {@link template.diagram.TemplateRegistry#code}), and stores it.
	 */
	public void addTemplate(String name, IFile file, Image thumbnail, int kind)
		throws SQLException, CoreException, IOException
	{
		addTemplate(name, new DiagramReader().read(file), thumbnail, kind);
	}

	synchronized void addTemplate(String name, Diagram diagram, Image thumbnail, int kind)
		throws SQLException, IOException
	{
		initialize();
		catalog.addTemplate(name, diagram, thumbnail, kind);
		saveUserTemplates();
	}

	synchronized void removeTemplate(UserTemplate template) throws SQLException {
		initialize();
		catalog.removeTemplate(template.template);
		views.remove(template.template);
		try {
			saveUserTemplates();
		} catch (IOException e) {
			throw new SQLException(store.getPath(), e);
		}
	}

	private DiagramTemplate getView(plugin.templates.Template template) {
		DiagramTemplate view = (DiagramTemplate) views.get(template);
		if (view == null) {
			view = template.isUserDefined() ? new UserTemplate(template, this) : new DiagramTemplate(template, this);
			views.put(template, view);
		}
		return view;
	}

	private void loadUserTemplates() throws IOException, SQLException {
		if (store == null || !store.isFile()) {
			return;
		}
		List stored;
		InputStream in = new FileInputStream(store);
		try {
			stored = (List) createXStream().fromXML(in);
		} finally {
			in.close();
		}
		List diagrams = new ArrayList();
		List thumbnails = new ArrayList();
		for (Iterator it = stored.iterator(); it.hasNext();) {
			StoredTemplate entry = (StoredTemplate) it.next();
			diagrams.add((Diagram) new DiagramReader().read(entry.diagram));
			thumbnails.add(entry.thumbnail == null ? null
				: new Image(Display.getDefault(), new ImageData(new ByteArrayInputStream(entry.thumbnail))));
		}
		for (int i = 0; i < stored.size(); i++) {
			catalog.addTemplate(((StoredTemplate) stored.get(i)).name, (Diagram) diagrams.get(i),
				(Image) thumbnails.get(i), template.diagram.TemplateRegistry.code);
		}
	}

	private void saveUserTemplates() throws IOException {
		if (store == null) {
			return;
		}
		List stored = new ArrayList();
		for (Iterator it = catalog.getAllTemplates().iterator(); it.hasNext();) {
			plugin.templates.Template template = (plugin.templates.Template) it.next();
			if (template.isUserDefined()) {
				StoredTemplate entry = new StoredTemplate();
				entry.name = template.getLabel();
				entry.diagram = DiagramXmlReader.getInstance().write(template.getDiagram());
				if (template.getImage() != null) {
					ImageLoader png = new ImageLoader();
					png.data = new ImageData[] { template.getImage().getImageData() };
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					png.save(bytes, SWT.IMAGE_PNG);
					entry.thumbnail = bytes.toByteArray();
				}
				stored.add(entry);
			}
		}
		store.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(store);
		try {
			createXStream().toXML(stored, out);
		} finally {
			out.close();
		}
	}

	private static XStream createXStream() {
		XStream xstream = new XStream(new DomDriver());
		xstream.setClassLoader(TemplateRegistry.class.getClassLoader());
		xstream.allowTypes(new Class[] { StoredTemplate.class });
		xstream.alias("template", StoredTemplate.class); //$NON-NLS-1$
		return xstream;
	}

	/**
	 * The settings of the templates: the names of the categories, in their order.
	 */
	public static class Configuration {

		public String[] getCategoryNames() {
			return template.diagram.TemplateRegistry.getCategoryTitles();
		}

	}

	/** A user template as it is stored. */
	static class StoredTemplate {
		String name;
		String diagram;
		byte[] thumbnail;
	}

	/** A category of the catalog with its templates. */
	private static class CategorySet implements TemplateSet {

		private final String name;

		private final Set templates;

		private final Map views;

		CategorySet(String name, Set templates, Map views) {
			this.name = name;
			this.templates = templates;
			this.views = views;
		}

		public Set getTemplates() {
			// a template deleted since the set was made is gone from it (the template pages keep their sets)
			templates.retainAll(views.values());
			return templates;
		}

		public String getName() {
			return name;
		}

		public int getDepth() {
			return 0;
		}

		public boolean isLeaf() {
			return true;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof CategorySet && name.equals(((CategorySet) obj).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}
	}

}
