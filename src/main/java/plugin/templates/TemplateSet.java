/*
 * Template group that can also be saved through the Saveable contract.
 */
package plugin.templates;

public interface TemplateSet extends TemplateGroup, Saveable {

} // interface
