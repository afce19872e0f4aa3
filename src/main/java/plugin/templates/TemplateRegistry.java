/*
 * Registry of templates grouped by category, supporting listing, adding a diagram with image and
 * priority, and removal.
 */
package plugin.templates;

import editor.diagram.Diagram;

import java.sql.SQLException;
import java.util.Collection;

import org.eclipse.swt.graphics.Image;

public interface TemplateRegistry {
	
	int CANVAS_SIZE = 96;
	
	/**
	 * Integer math gives 96 * 167 / 96 = 167.
	 */
	int ICON_SIZE = CANVAS_SIZE * 167 / 96;

	String[] getCategories();

	Collection getAllTemplates();

	void addTemplate(String categoryName, Diagram content, Image image, int priority)
		throws SQLException;

	void removeTemplate(Template target) throws SQLException;

} // interface
