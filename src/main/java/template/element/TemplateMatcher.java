/*
 * Template group that can test whether it supports or accepts a given template.
 */
package template.element;

import plugin.templates.Template;
import plugin.templates.TemplateGroup;

public interface TemplateMatcher extends TemplateGroup {

	boolean supports(Template template);

	boolean accepts(Template template);

} // interface
