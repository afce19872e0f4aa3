package plugin.templates;

import java.util.Set;

/**
 * Arrangement of Templates into a group.
 */
public interface TemplateGroup extends TemplateItem {

	Set getTemplates();

} // interface
