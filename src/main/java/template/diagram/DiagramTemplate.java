/*
 * Defines one diagram template: a category code held in slots, and a TemplateConverter that builds
 * the template's diagram from an optional ModelElement configuration. renderAsync converts that
 * configuration into a diagram, wraps it in an ImageLoader and queues a RenderTask on the SWT
 * display thread, passing on the callback that PreviewRenderer waits for.
 */
package template.diagram;

import editor.model.ModelElement;
import a.c.c.SettingsBuilder;
import a.c.f.l.ImageLoader;
import a.c.f.l.LoadListener;
import template.element.GridTemplateBuilder;
import template.element.TemplateConverter;
import plugin.templates.TemplatesPlugin;

import org.eclipse.swt.widgets.Display;

class DiagramTemplate extends TemplateBase {

	/**
	 * True when assertions are off for this class, so the null checks in both constructors throw
	 * AssertionError only when assertions are enabled.
	 */
	static final boolean assertionsDisabled = !DiagramTemplate.class.desiredAssertionStatus();
	
	/**
	 * Converts a {@link ModelElement} configuration into the diagram of this template.
	 */
	public final TemplateConverter layout;
	
	/**
	 * The code of the category this template belongs to.
	 */
	public final int slots;
	
	/**
	 * Handed to the converter by renderAsync. The first constructor fills it from settingsKey, the
	 * second leaves it null until setSettings is called.
	 */
	private ModelElement settings;
	
	private static final String settingsKey = decode("");
	
	public DiagramTemplate(int code, int slots, String title, TemplateConverter layout) {
		super(code, title);
		if (!assertionsDisabled && layout == null) {
			throw new AssertionError();
		}
		this.slots = slots;
		this.layout = layout;
		this.settings = new SettingsBuilder().create(settingsKey);
	}

	public DiagramTemplate(int code, int slots, String title, GridTemplateBuilder gridBuilder) {
		super(code, title);
		if (!assertionsDisabled && gridBuilder == null) {
			throw new AssertionError();
		}
		this.slots = slots;
		this.layout = new LayoutDelegate(gridBuilder);
	}

	/**
	 * Retrieve the underlying layout algorithm.
	 */
	public TemplateConverter getLayout() {
		return this.layout;
	}
	
	/**
	 * Associates the given configuration with this template.
	 */
	public DiagramTemplate setSettings(ModelElement settings) {
		// Returns this so that a definition can be configured inside an array initializer, as
		// TemplateRegistry does for code 14.
		this.settings = settings;
		return this;
	}
	
	
	/**
	 * Returns at once. convert runs on the calling thread while the ImageLoader is built, and only
	 * the RenderTask is queued with asyncExec to run later on the display thread.
	 */
	void renderAsync(LoadListener callback) {
		int renderCount = RenderCounter.count;
		ImageLoader proportion = new ImageLoader(
	    	title, 
	    	this.layout.convert(settings), 
	    	this
		    );
		proportion.setSize(96, 167);
		Display.getDefault().asyncExec(new RenderTask(this, proportion, callback));
		if (TemplatesPlugin.startCount != 0) {
			renderCount++;
			RenderCounter.count = renderCount;
		}
	}

	/**
	 * XORs each character with a key picked by its position modulo 5, so positions 0, 5 and 10
	 * share one key, and returns the interned string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 112;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
	
}
