package app.diagram.page;

import app.core.model.Port;
import app.plugin.PluginActivator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * A node of the page model tree: it knows the container that holds it.
 */
public abstract class ModelNode extends Port {

	private static final long serialVersionUID = 1L;

	/** Counts preference lookups made for the model (see OverlayPreferences). */
	public static int lookups;

	private ContainerElement parent;

	/** The parent this node had before it was removed; kept for undo. */
	private transient ContainerElement lastParent;

	/** Outside the workbench (stand-alone programs, tests) the model's defaults come from the bundle's preferences.ini. */
	private static final PreferenceStore STAND_ALONE = new PreferenceStore();

	static {
		try (java.io.InputStream in = ModelNode.class.getResourceAsStream("/preferences.ini")) {
			STAND_ALONE.load(in);
		}
		catch (java.io.IOException e) {
			// no defaults: the store stays empty
		}
	}

	/** The preference store the model takes its defaults from. */
	public static IPreferenceStore getPreferenceStore() {
		return PluginActivator.getDefault() == null ? STAND_ALONE : PluginActivator.getDefault().getPreferenceStore();
	}

	public ContainerElement getParent() {
		return parent;
	}

	public void setParent(ContainerElement parent) {
		if (this.parent != null) {
			lastParent = this.parent;
		}
		this.parent = parent;
		if (parent != null) {
			lastParent = parent;
		}
	}

	/** The last container this node belonged to, even after it was removed. */
	public ContainerElement getLastParent() {
		return parent != null ? parent : lastParent;
	}

	/** The top of the tree this node belongs to. */
	public Object getRoot() {
		ModelNode node = this;
		while (node.getParent() != null) {
			node = node.getParent();
		}
		return node;
	}

	/** Makes this node the parent of the child and reports the child upwards. */
	protected void attach(ModelNode child) {
		if (this instanceof ContainerElement) {
			child.setParent((ContainerElement) this);
		}
		onChildAdded(child);
	}

	/** Reports an added node up to the root of the tree. */
	public void onChildAdded(ModelNode child) {
		if (parent != null) {
			parent.onChildAdded(child);
		}
	}

	/** Called by XStream after loading. */
	protected Object readResolve() {
		return this;
	}
}
