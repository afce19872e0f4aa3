/*
 * Joins the Template and Saveable contracts for templates that can also be persisted.
 */
package plugin.templates;

public interface ConfigurableTemplate extends Template, Saveable {

} // interface
