/*
 * Creates one command for a change from oldRgb to newRgb.
 */
package app.inspector.ui;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.RGB;

public interface ColorCommandFactory
{
	public abstract Command createCommand(RGB oldRgb, RGB newRgb);
}
