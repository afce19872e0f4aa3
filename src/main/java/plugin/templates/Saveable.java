/*
 * Persistence contract for saving to a named target, setting a priority and flushing, with SQL
 * failures passed to the caller.
 */
package plugin.templates;

import java.sql.SQLException;

import org.eclipse.core.runtime.CoreException;

public interface Saveable {

	void saveTo(String to) throws SQLException, CoreException;

	void setPriority(int priority);

	void flush() throws SQLException;

} // interface
