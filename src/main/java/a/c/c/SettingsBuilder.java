package a.c.c;

import editor.model.ModelElement;

/**
 * Builds the settings element of a template: an element named by its key under a settings root, so that a
 * template can work either with its own settings or with the shared root (its parent).
 */
public class SettingsBuilder {

	private final ModelElement root = new ModelElement(null, "settings");

	public ModelElement create(String key) {
		return new ModelElement(root, key);
	}

} // class
