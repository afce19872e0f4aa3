package app.diagram.templates;

import java.sql.SQLException;

/**
 * A template the user saved; it can be deleted.
 */
public class UserTemplate extends DiagramTemplate {

	UserTemplate(plugin.templates.Template template, TemplateRegistry registry) {
		super(template, registry);
	}

	/**
	 * Removes the template from the catalog and from the stored user templates.
	 */
	public void delete() throws SQLException {
		registry.removeTemplate(this);
	}

}
