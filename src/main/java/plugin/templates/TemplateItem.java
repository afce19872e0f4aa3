/*
 * Base contract shared by templates and groups: kind, label and user-defined flag.
 */
package plugin.templates;

public interface TemplateItem {

	int KIND_COUNT = 4;

	int getKind();

	String getLabel();

	boolean isUserDefined();

} // interface
